package com.britetia.spccservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device vendor's AIDL callback of the remote speaker-microphone service.
 * The app implements {@link Stub}; with no vendor service on the host nobody calls it, and a
 * host-side test may call it directly.
 */
public interface ICSMEventListener extends IInterface {
    String DESCRIPTOR = "com.britetia.spccservice.aidl.ICSMEventListener";

    void onCSMConnected(RSMInfo rsmInfo) throws RemoteException;

    void onCSMDisconnected() throws RemoteException;

    void onCSMChannelChanged(int channel) throws RemoteException;

    void onCSMChannelOn() throws RemoteException;

    void onCSMChannelOff() throws RemoteException;

    void onCSMVolumeChanged(int volume) throws RemoteException;

    void onChannelIncrement() throws RemoteException;

    void onChannelDecrement() throws RemoteException;

    abstract class Stub extends Binder implements ICSMEventListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local listener behind {@code binder}, null when there is none in this process. */
        public static ICSMEventListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICSMEventListener ? (ICSMEventListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
