/*
 * Binder client proxy for two remote session calls. Each method writes the session binder, package
 * name, flags and target binder into a parcel from obtainParcel(), in that order. It then sends
 * the parcel through transact() with its own transaction code, turns the single strong binder in
 * the reply into a SessionInterface through SessionStub.fromBinder, and recycles the reply.
 */
package app.support;

import app.ipc.RemoteProxy;
import app.parcel.ParcelHelper;
import app.remote.SessionInterface;
import app.remote.SessionStub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SecondarySessionProxy extends RemoteProxy {
    /**
     * Sent as transaction code 2. The write order must match the order in which the remote side
     * reads the arguments.
     */
    public final SessionInterface openSessionWithTarget(SessionStub session, String packageName, int flags, SessionStub target) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(flags);
        ParcelHelper.writeBinder(data, target);
        Parcel reply = transact(data, 2);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same argument layout as openSessionWithTarget, but sent as transaction code 3, so the two
     * calls differ only in the code the remote side dispatches on.
     */
    public final SessionInterface attachListener(SessionStub session, String packageName, int flags, SessionStub target) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(flags);
        ParcelHelper.writeBinder(data, target);
        Parcel reply = transact(data, 3);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Passes the remote binder, interface descriptor and transaction id straight to RemoteProxy.
     */
    public SecondarySessionProxy(IBinder remote, String descriptor, int transactionId) {
        super(remote, descriptor, transactionId);
    }
}
