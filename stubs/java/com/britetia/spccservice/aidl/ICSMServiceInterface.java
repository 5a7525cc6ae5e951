package com.britetia.spccservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the device vendor's AIDL interface of the remote speaker-microphone system
 * service ("csmsystemservice"). The host has no such service: {@code ServiceManager} gives no
 * binder and {@link Stub#asInterface} then gives null, which the library treats as "not
 * connected". A local implementation (a {@link Stub} subclass) is returned as it is.
 */
public interface ICSMServiceInterface extends IInterface {
    String DESCRIPTOR = "com.britetia.spccservice.aidl.ICSMServiceInterface";

    boolean isCSMConnected() throws RemoteException;

    boolean registerCSMEventListener(String packageName, ICSMEventListener listener) throws RemoteException;

    void registerDeathRecepient(IBinder token, String packageName) throws RemoteException;

    int getTotalAvailableChannels() throws RemoteException;

    String getRSMModelID() throws RemoteException;

    int getCurrentChannel() throws RemoteException;

    int getRsmAccessoryType() throws RemoteException;

    boolean isCskAvailable() throws RemoteException;

    boolean isPosIndicatorAvailable() throws RemoteException;

    int getKnobType() throws RemoteException;

    boolean isStopperAvailable() throws RemoteException;

    boolean isRelativeRsm() throws RemoteException;

    boolean setUIEnabled(boolean enable) throws RemoteException;

    boolean isUIEnabled() throws RemoteException;

    boolean setAudioEnabled(boolean enable) throws RemoteException;

    boolean isAudioEnabled() throws RemoteException;

    boolean isCSMSwitchedOn() throws RemoteException;

    abstract class Stub extends Binder implements ICSMServiceInterface {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICSMServiceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ICSMServiceInterface ? (ICSMServiceInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
