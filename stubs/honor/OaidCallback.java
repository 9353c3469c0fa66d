// Stand-in for the Honor ID service's OAID callback binder interface (AIDL), which no registry
// serves. Only the members that the app implements.
package honor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OaidCallback extends IInterface {
    void handleResult(int retCode, Bundle retInfo) throws RemoteException;

    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
            throws RemoteException;

    abstract class Stub extends Binder implements OaidCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
