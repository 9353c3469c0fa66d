// Stand-in for the Honor ID app's OAID service (action com.hihonor.id.HnOaIdService of package
// com.hihonor.id), a device service that no registry serves: one binder that answers both of its
// interfaces, the OAID (OaidService) and the limit state (oaid.IOaidService), with the device's
// values. Only the members that the app calls.
package honor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import oaid.IOaidCallback;
import oaid.IOaidService;

public class OaidServiceStandIn extends Binder implements OaidService, IOaidService {
    private final String oaid;
    private final boolean limited;

    public OaidServiceStandIn(String oaid, boolean limited) {
        this.oaid = oaid;
        this.limited = limited;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return descriptor.equals("honor.OaidService") || descriptor.equals("oaid.IOaidService") ? this : null;
    }

    @Override
    public void requestOaid(OaidCallback callback) throws RemoteException {
        Bundle info = new Bundle();
        info.putString("oa_id_flag", oaid);
        callback.handleResult(0, info);
    }

    @Override
    public void getOaidLimitState(IOaidCallback callback) throws RemoteException {
        Bundle info = new Bundle();
        info.putBoolean("oa_id_limit_state", limited);
        callback.handleResult(0, info);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
