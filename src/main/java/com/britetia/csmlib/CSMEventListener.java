/*
 * Takes CSM events from a remote service through an AIDL stub and replays each one on the thread
 * that owns mHandler, where overridable public methods handle them; by default those methods only
 * log. Every stub method wraps the call in a Runnable and sends it with Message.obtain(mHandler,
 * runnable). Because the message carries a callback, Handler dispatch runs the Runnable rather
 * than handleMessage. This moves work off the Binder thread that delivered the call.
 * CSMManager.registerCSMEventListener hands callBack to the service, and subclasses override the
 * on* methods to react.
 */
package com.britetia.csmlib;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.britetia.spccservice.aidl.ICSMEventListener;
import com.britetia.spccservice.aidl.RSMInfo;

import app.injection.TextHelpers;

public class CSMEventListener {
    private static final String TAG = "CSMLib:CSMEventListener";
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this listener, so
     * that thread must have a Looper and every event method runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        // Messages sent by the stub carry a Runnable callback, so dispatch runs it directly and
        // this method is not called for them.
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };
    /**
     * Binder object given to the service; its methods run on Binder threads and only post, so a
     * remote call returns without waiting for the handler thread.
     */
    public ICSMEventListener callBack = new ICSMEventListener.Stub() {

        @Override
        public void onCSMConnected(RSMInfo rsmInfo) throws RemoteException {
            // rsmInfo is effectively final, so the Runnable captures the same object the service
            // delivered.
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMConnected(rsmInfo);
                }
            }).sendToTarget();
        }

        @Override
        public void onCSMDisconnected() throws RemoteException {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMDisconnected();
                }
            }).sendToTarget();
        }

        @Override
        public void onCSMChannelChanged(final int channel) throws RemoteException {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMChannelChanged(channel);
                }
            }).sendToTarget();
        }

        @Override
        public void onCSMChannelOn() throws RemoteException {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMChannelOn();
                }
            }).sendToTarget();
        }

        @Override
        public void onCSMChannelOff() throws RemoteException {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMChannelOff();
                }
            }).sendToTarget();
        }


        @Override
        public void onCSMVolumeChanged(final int volume) throws RemoteException {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onCSMVolumeChanged(volume);
                }
            }).sendToTarget();
        }

        // Unlike the earlier callbacks, this one declares no RemoteException, but it posts the
        // same way.
        @Override
        public void onChannelIncrement() {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onChannelIncrement();
                }
            }).sendToTarget();
        }

        @Override
        public void onChannelDecrement() {
            Message.obtain(mHandler, new Runnable() {

                @Override
                public void run() {
                    CSMEventListener.this.onChannelDecrement();
                }
            }).sendToTarget();
        }

    };

    /**
     * Default handlers below only log; a subclass overrides the ones it needs, and each runs on
     * the handler's thread in the order the service sent the events.
     */
    public void onCSMConnected(RSMInfo rsmInfo) {
        Log.d(TAG, "CSM Connected");
    }

    public void onCSMDisconnected() {
        Log.d(TAG, "CSM Disconnected");
    }

    /**
     * The channel number is passed to TextHelpers.logDebugInt together with a message prefix and
     * TAG.
     */
    public void onCSMChannelChanged(int channel) {
        TextHelpers.logDebugInt(channel, "CSM Channel changed ", TAG);
    }

    public void onCSMChannelOn() {
        Log.d(TAG, "CSM Channel ON");
    }

    public void onCSMChannelOff() {
        Log.d(TAG, "CSM Channel Off");
    }

    public void onCSMVolumeChanged(int volume) {
        TextHelpers.logDebugInt(volume, "CSM volume changed ", TAG);
    }

    public void onChannelIncrement() {
        Log.d(TAG, "RelativeRSM Channel Increment");
    }

    public void onChannelDecrement() {
        Log.d(TAG, "RelativeRSM Channel Decrement");
    }

}
