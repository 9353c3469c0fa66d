// Stand-in for the Honor ID service's OAID binder interface (an AIDL interface of the device's
// Honor ID app), which no registry serves. Only the members that the app calls. The service runs
// on Honor devices only: here a binder reaches it only when it lives in this process.
package honor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface OaidService extends IInterface {
    void requestOaid(OaidCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements OaidService {
        private static final String DESCRIPTOR = "honor.OaidService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static OaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof OaidService) {
                return (OaidService) local;
            }
            throw new UnsupportedOperationException("No OAID service in this process");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
