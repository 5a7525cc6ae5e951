/*
 * Keeps one process-wide provider that looks up the "csmsystemservice" binder through
 * ServiceManager, turns it into an ICSMServiceInterface and hands out CSMManager objects that wrap
 * it. The connection flag is set by the lookup (connected means a non-null interface) and by
 * broadcasts on two actions that carry a "state" extra. A true state triggers a fresh lookup. A
 * registered listener hears onServiceConnectionResult from get(Context, listener) on a new thread
 * and from the receiver on the thread that delivers the broadcast. close() unregisters the
 * receiver and clears the singleton, so the next static get builds a new provider.
 */
package com.britetia.csmlib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;
import android.util.Log;

import com.britetia.spccservice.aidl.ICSMServiceInterface;

public class CSMServiceProvider {
    private static final String TAG = "CSMLib";
    private static final String CSM_SERVICE = "csmsystemservice";
    /**
     * Single instance, created by the first get call and reset to null by close().
     */
    private static CSMServiceProvider me;
    private final Context mContext;
    private ICSMServiceInterface mServiceInterface;
    /**
     * Local token passed with the package name to registerDeathRecepient on every successful
     * lookup.
     */
    private final Binder mBinder = new Binder();
    private boolean isSvrConnected = false;
    private ICSMServiceConnectionListener listener = null;

    /**
     * Both actions go to the same receiver, so either one can update the connection state.
     */
    private final IntentFilter intentFilter = new IntentFilter("csm_system_service_connection_state");
    private final IntentFilter spccintentFilter = new IntentFilter("spcc_system_service_connection_state");
    private final BroadcastReceiver svrConnectioReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v(TAG, "Received broadcast in CSMLib");
            if (intent != null) {
                // A broadcast without a "state" extra counts as connected.
                isSvrConnected = intent.getBooleanExtra("state", true);
                Log.v(TAG, "Received broadcast in CSMLib action = " + intent.getAction() +
                        " isSvrConnected = " + isSvrConnected);
                if (isSvrConnected) {
                    initCSMService();
                }
                // The listener is told only when an interface is held, so a failed lookup after a
                // true state notifies no one.
                if ((null != listener) && mServiceInterface != null)
                    listener.onServiceConnectionResult(isSvrConnected);
            }
        }
    };


    /**
     * The lookup runs before the receivers are registered, so the first state comes from
     * ServiceManager and not from a broadcast.
     */
    private CSMServiceProvider(Context context, ICSMServiceConnectionListener listener) {
        this.mContext = context;
        this.listener = listener;
        Log.v(TAG, "Loaded CSM Lib. VersionName:1.1.9");

        initCSMService();

        // RECEIVER_EXPORTED allows broadcasts sent by the service's own process to arrive; the
        // single unregisterReceiver in close() removes both registrations.
        mContext.registerReceiver(svrConnectioReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        mContext.registerReceiver(svrConnectioReceiver, spccintentFilter, Context.RECEIVER_EXPORTED);
    }

    /**
     * Any exception from the lookup or the death registration is printed, and isSvrConnected then
     * keeps its earlier value.
     */
    private void initCSMService() {
        try {
            Log.v(TAG, "initCSMService");
            IBinder serviceBinder = ServiceManager.getService(CSM_SERVICE);
            mServiceInterface = ICSMServiceInterface.Stub.asInterface(serviceBinder);
            if (mServiceInterface != null) {
                mServiceInterface.registerDeathRecepient(mBinder, mContext.getPackageName());
            }
            isSvrConnected = mServiceInterface == null ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the callback on a new thread so it never runs inside the caller's get call.
     */
    private void notifyListener(final boolean isConnected) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onServiceConnectionResult(isConnected);
                }
            }
        }).start();
    }

    /**
     * The first call builds the provider, and later calls retry the lookup only while no interface
     * is held. A non-null listener replaces the stored one and is always sent the current flag,
     * even when the constructor already stored it.
     */
    public static CSMServiceProvider get(Context context, ICSMServiceConnectionListener listener)
    {
        if (me == null) {
            me = new CSMServiceProvider(context, listener);
        } else if (me != null && me.mServiceInterface == null) {
            Log.v(TAG, "Provider not null, re-initializing service binder obj for app");
            me.initCSMService();
        }
        if (listener != null) {
            me.listener = listener;
            me.notifyListener(me.isSvrConnected);
        }
        return me;
    }

    /**
     * Returns a manager around this instance's current interface, which is null if every lookup
     * has failed; the retry runs on this instance, not on me.
     */
    public CSMManager get(Context context) {
        if (me == null) {
            me = new CSMServiceProvider(context, null);
        } else if (me != null && me.mServiceInterface == null) {
            Log.v(TAG, "CSMManager-Provider not null, re-initializing service binder obj for app");
            initCSMService();
        }
        return new CSMManager(mServiceInterface, context);
    }

    /**
     * After this call, the next static get creates a new provider and registers the receiver
     * again.
     */
    public void close() {
        mContext.unregisterReceiver(svrConnectioReceiver);
        me = null;
        mServiceInterface = null;
        Log.v(TAG, "In Close() unregistered BroadcastReceiver me = " + me + " mServiceInterface = " + mServiceInterface);
    }

    public boolean isServiceConnected() {
        return isSvrConnected;
    }

}
