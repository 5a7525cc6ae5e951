/*
 * Receiver with two modes picked by the constructor. The no-arg form (mode 0) builds an
 * IntentFilter for interruption-filter changes. On each such broadcast, it copies the current Do
 * Not Disturb filter into the ESChatManager of every ServiceHolder in items and asks the manager
 * to update its service states. The TypedAdapter form (mode 1) takes the other branch of
 * onReceive.
 */
package com.milalia.eptt.android.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import app.dispatch2.TypedAdapter;
import com.google.android.gms.common.GoogleApiAvailability;
import util.Utils;

import java.util.ArrayList;

public final class ZenModeReceiver extends BroadcastReceiver {
    public final int mode;
    /**
     * Mode 0 holds an ArrayList of ServiceHolder and mode 1 holds the TypedAdapter; onReceive
     * casts it according to mode.
     */
    public final Object items;
    /**
     * Set only by the no-arg constructor; it stays null in mode 1.
     */
    public Object filter;

    public ZenModeReceiver() {
        this.mode = 0;
        this.items = new ArrayList();

        IntentFilter intentFilter = new IntentFilter();
        this.filter = intentFilter;
        intentFilter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
    }

    public ZenModeReceiver(TypedAdapter typedAdapter) {
        this.mode = 1;
        this.items = typedAdapter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.mode) {
            case 0:
                if (context == null) {
                    return;
                }
                if (intent == null) {
                    return;
                }
                if (!"android.app.action.INTERRUPTION_FILTER_CHANGED".equals(intent.getAction())) {
                    return;
                }
                // "notification" is Context.NOTIFICATION_SERVICE.
                NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
                if (notificationManager == null) {
                    return;
                }
                for (ServiceHolder serviceHolder : (ArrayList<ServiceHolder>) this.items) {
                    // The filter is read once per holder; with an empty list, nothing is updated.
                    int i = notificationManager.getCurrentInterruptionFilter();
                    ESChatManager chatMan = serviceHolder.service;
                    // getClass() only forces a NullPointerException when the holder has no
                    // manager.
                    chatMan.getClass();
                    Utils.logTagged(i, "Zen mode change: filter=", "ESCMan");
                    chatMan.interruptionFilter = i;
                    chatMan.updateServiceStatesIfNeeded(false);
                }
                return;
            default:
                // Only intents about the Google Play services package are handled here
                Uri data;
                data = intent.getData();
                if ("com.google.android.gms".equals(data != null ? data.getSchemeSpecificPart() : null)) {
                    ((GoogleApiAvailability)((TypedAdapter)this.items).second).getClass();
                    throw null;
                }
                return;
        }
    }
}
