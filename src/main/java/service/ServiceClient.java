/*
 * Wraps a service binder and performs one raw Binder call on it, marshalling the request and reply
 * parcels by hand.
 */
package service;

import app.aidl.ISpccService;
import app.aidl.ServiceProxy;

import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceClient {
    public final ISpccService binder;

    public ServiceClient(ISpccService binder) {
        this.binder = binder;
    }

    /** Runs remote transaction 160 and returns its string reply, or null on a RemoteException. */
    public final String fetchRemoteString() {
        String result = null;
        try {
            // The cast exposes the proxy's mRemote binder; any other ISpccService implementation
            // fails the cast, which is not caught.
            ServiceProxy proxy = (ServiceProxy) binder;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.britetia.spccservice.aidl.IServiceInterface");
                proxy.mRemote.transact(160, data, reply, 0);
                // readException must come first: it rethrows an exception the remote side
                // reported, and then no string is read.
                reply.readException();
                result = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            // Ignored.
        }
        return result;
    }
}
