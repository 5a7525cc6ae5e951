package com.milalia.eptt.android.service;

import android.content.Intent;
import android.os.Bundle;

import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Builds broadcasts and sends them through the ESChatService context.
 */
public final class SystemIntentHelper {
    private static final String TAG = "SIH";

    public final ESChatService chatService;
    public final ESChatManager service;

    public SystemIntentHelper(ESChatService chatService, ESChatManager service) {
        this.chatService = chatService;
        this.service = service;
    }

    /**
     * Sends a broadcast intent.
     *
     * @param action the action to send the intent
     * @param extras a bundle of the extras to send
     */
    public final void sendIntent(String action, Bundle extras) {
        Intent i = new Intent();
        i.setAction(action);
        // A null bundle sends the intent without extras. No component or package is set, so any
        // receiver matching the action gets it.
        if (extras != null) {
            i.putExtras(extras);
        }

        Debugger.v(TAG, "Sending intent: " + ButtonReceiverBase.intentToString(i));
        chatService.sendBroadcast(i);
    }

    /** Broadcasts action with extras (see {@link #sendIntent}). */
    public final void broadcast(String action, Bundle extras) {
        sendIntent(action, extras);
    }
}
