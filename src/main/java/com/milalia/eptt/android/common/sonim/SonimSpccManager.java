/*
 * Wraps the process-wide SpccServiceManager.instance. The constructor creates the instance or
 * reconnects it, points its sonimManager at this object, starts a CallTask thread with the current
 * connection flag, and keeps the instance as provider. Connection results arrive in
 * onServiceConnectionResult and are passed to every registered ConnectionListener. The get methods
 * fetch services from the provider by numeric id and cast them, and they return null after close.
 */
package com.milalia.eptt.android.common.sonim;

import tasks.CallTask;

import android.content.Context;
import android.util.Log;

import app.wrapper.ControllerHolder;
import app.network.imei.ImeiReader;
import spcc.service.AidlServiceProxy;
import service.ServiceClient;
import spcc.ServiceConnectionListener;
import spcc.SpccServiceManager;
import util.Utils;

import java.util.Vector;

public class SonimSpccManager implements ServiceConnectionListener {

    private static final String TAG = "SSM";

    /**
     * registerListener skips duplicates, so each listener hears each connection result once.
     */
    private final Vector<ConnectionListener> sonimSPCCListeners = new Vector<>(1);
    private SpccServiceManager provider;

    public SonimSpccManager(Context context) {
        // The shared instance is created once; later constructors reuse it and call connectService
        // only when its provider field is null.
        if (SpccServiceManager.instance == null) {
            SpccServiceManager.instance = new SpccServiceManager(context, this);
        } else if (SpccServiceManager.instance.provider == null) {
            Log.v("SPCC_LIB", "Const2. SPCCServProvider not null re-init interface obj");
            SpccServiceManager.instance.connectService();
        }

        // Each new manager takes over the shared instance, so the most recently constructed one is
        // referenced there.
        SpccServiceManager.instance.sonimManager = this;

        // The flag is read before the thread starts and passed in as a snapshot.
        final boolean connected = SpccServiceManager.connected;

        final Thread t = new Thread(new CallTask(1, SpccServiceManager.instance, connected));
        t.start();

        provider = SpccServiceManager.instance;
    }

    public interface ConnectionListener {
        void onServiceConnectionResult(boolean isConnected);
    }

    /**
     * Clearing the shared instance makes the next constructor build a fresh SpccServiceManager. A
     * second call does nothing, because provider is already null.
     */
    public void close() {
        if (provider != null) {
            provider.context.unregisterReceiver(provider.connectionReceiver);
            SpccServiceManager.instance = null;
            provider.provider = null;
            Log.v("SPCC_LIB", "In Close() unregistered BroadcastReceiver me = " + SpccServiceManager.instance + " mServiceInterface = " + provider.provider);
            provider = null;
        }
    }

    public void deregisterListener(ConnectionListener listener) {
        if (sonimSPCCListeners.contains(listener)) {
            sonimSPCCListeners.remove(listener);
        }
    }

    /**
     * The id is passed through unchanged, and the cast assumes the returned service has that type;
     * the result is null once closed.
     */
    public ControllerHolder getPttUtil() {
        ControllerHolder pttUtil = null;
        if (provider != null)
            pttUtil = (ControllerHolder) provider.getSpccService(9);
        return pttUtil;
    }

    public ImeiReader getScoutNetworkManager() {
        ImeiReader scoutNetManager = null;
        if (provider != null)
            scoutNetManager = (ImeiReader) provider.getSpccService(14);
        return scoutNetManager;
    }

    public AidlServiceProxy getTelephony() {
        AidlServiceProxy spccIcctelephony = null;
        if (provider != null) {
            spccIcctelephony = (AidlServiceProxy) provider.getSpccService(5);
        }
        return spccIcctelephony;
    }

    public ServiceClient getUtil() {
        ServiceClient spccutility = null;
        if (provider != null)
            spccutility = (ServiceClient) provider.getSpccService(3);
        return spccutility;
    }

    /**
     * Listeners are called in registration order on the thread that delivers the result.
     */
    @Override
    public void onServiceConnectionResult(boolean isConnected) {
        Utils.logFlagged("onServiceConnectionResult: ", TAG, isConnected);

        for (ConnectionListener listener : sonimSPCCListeners) {
            listener.onServiceConnectionResult(isConnected);
        }
    }

    public void registerListener(ConnectionListener listener) {
        if (!sonimSPCCListeners.contains(listener)) {
            sonimSPCCListeners.add(listener);
        }
    }
}
