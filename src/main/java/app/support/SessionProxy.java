/*
 * Binder client proxy for four remote session calls. Each method writes the session binder and
 * package name into a parcel from obtainParcel(), then its own extra arguments: an int, or an int
 * and a second binder, or a boolean and a long. It calls transact() with a method-specific code
 * (2, 8, 4 or 7). It reads one strong binder from the reply, wraps it with SessionStub.fromBinder
 * and recycles the reply.
 */
package app.support;

import app.ipc.RemoteProxy;
import app.parcel.ParcelHelper;
import app.remote.SessionInterface;
import app.remote.SessionStub;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class SessionProxy extends RemoteProxy {
    /**
     * Transaction code 2. The arguments are session, package name and flags, with no second
     * binder.
     */
    public final SessionInterface openSession(SessionStub session, String packageName, int flags) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(flags);
        Parcel reply = transact(data, 2);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Transaction code 8. It has the same first three arguments as openSession, followed by the
     * owner binder.
     */
    public final SessionInterface openSessionWithOwner(SessionStub session, String packageName, int flags, SessionStub owner) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(flags);
        ParcelHelper.writeBinder(data, owner);
        Parcel reply = transact(data, 8);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Transaction code 4. Its parcel layout is identical to openSession, so only the code selects
     * the remote method.
     */
    public final SessionInterface getProvider(SessionStub session, String packageName, int flags) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(flags);
        Parcel reply = transact(data, 4);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Transaction code 7. The boolean is sent as an int (1 for true, 0 for false), followed by the
     * timeout as a long; the remote side must read them in that order and width.
     */
    public final SessionInterface registerCallback(SessionStub session, String packageName, boolean primary, long timeoutMs) throws RemoteException {
        Parcel data = obtainParcel();
        ParcelHelper.writeBinder(data, session);
        data.writeString(packageName);
        data.writeInt(primary ? 1 : 0);
        data.writeLong(timeoutMs);
        Parcel reply = transact(data, 7);
        SessionInterface result = SessionStub.fromBinder(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Forwards the binder, descriptor and transaction id to RemoteProxy unchanged.
     */
    public SessionProxy(IBinder remote, String descriptor, int transactionId) {
        super(remote, descriptor, transactionId);
    }
}
