package spcc.service;

import app.aidl.ISpccService;
import app.aidl.ServiceProxy;

import android.os.Parcel;
import android.os.RemoteException;

public final class AidlServiceProxy {

    public final ISpccService remote;

    public AidlServiceProxy(ISpccService remote) {
        this.remote = remote;
    }

    /**
     * Ends the current cellular voice call through the vendor telephony service (service type 5).
     * Returns true only when the reply int is non-zero. A RemoteException from the binder call
     * yields false.
     */
    public final boolean endCall() {
        boolean z = false;
        try {
            ServiceProxy serviceProxy = (ServiceProxy) remote;
            android.os.Parcel _data = android.os.Parcel.obtain();
            android.os.Parcel _reply = android.os.Parcel.obtain();
            boolean z2;
            try {
                _data.writeInterfaceToken("com.britetia.spccservice.aidl.IServiceInterface");
                serviceProxy.mRemote.transact(15, _data, _reply, 0);
                // Rethrows any exception the service wrote into the reply before the result int is
                // read.
                _reply.readException();
                if (_reply.readInt() != 0) {
                    z2 = true;
                } else {
                    z2 = false;
                }
                _reply.recycle();
                _data.recycle();
                z = z2;
            } catch (Throwable th) {
                _reply.recycle();
                _data.recycle();
                throw th;
            }
        } catch (RemoteException e) {
        }
        return z;
    }
}
