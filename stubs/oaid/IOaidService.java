// Stand-in for the Honor ID service's OAID limit-state binder interface (AIDL), which no registry
// serves. Only the members that the app calls. The service runs on Honor devices only: here a
// binder reaches it only when it lives in this process.
package oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IOaidService extends IInterface {
    void getOaidLimitState(IOaidCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IOaidService {
        private static final String DESCRIPTOR = "oaid.IOaidService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IOaidService) {
                return (IOaidService) local;
            }
            throw new UnsupportedOperationException("No OAID service in this process");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
