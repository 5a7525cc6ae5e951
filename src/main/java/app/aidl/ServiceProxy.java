/*
 * Client-side binder proxy for ISpccService around a remote IBinder. Each call takes two pooled
 * Parcels, writes the interface token and its argument, and sends a synchronous transaction. It
 * then rethrows any exception the remote side wrote into the reply before reading the result. Both
 * parcels are recycled in a finally block, even when transact or readException throws.
 */
package app.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ServiceProxy implements ISpccService {

    public final IBinder mRemote;

    public ServiceProxy(IBinder iBinder) {
        mRemote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String lookupName(int i) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        String readString;
        try {
            obtain.writeInterfaceToken("com.britetia.spccservice.aidl.IServiceInterface");
            obtain.writeInt(i);
            // Flags 0 means the call blocks until the reply is filled in, so the reply can be read
            // right after it.
            mRemote.transact(145, obtain, obtain2, 0);
            obtain2.readException();
            readString = obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
        return readString;
    }

    public void setEnabled(boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.britetia.spccservice.aidl.IServiceInterface");
            obtain.writeInt(z ? 1 : 0);
            mRemote.transact(80, obtain, obtain2, 0);
            obtain2.readException();
            // The reply int is read but its value is not used.
            obtain2.readInt();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
