/*
 * assignKeys broadcasts a request for the PTT, SOS and camera keys to be delivered to this
 * package. onReceive turns each delivered key into a local broadcast chosen by the action of the
 * intent's KeyEvent extra. While the service is stopped, only a PTT release does anything: it
 * launches the main activity. While the service runs, PTT maps to the PTT down/up broadcasts, and
 * both SOS and camera keys map to SOS down/up.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import app.util4.AppUtils;
import app.data.messages.TimerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.jcommon.Debugger;

/**
 * BroadcastReceiver that translates Kyocera PTT and other button down/up events into local broadcasts, and handles app startup.
 */
public class KyoceraNewButtonReceiver extends BroadcastReceiver {
    private static final String INTENT_ACTION_PTT_KEY = "com.kyocera.intent.action.PTT_BUTTON";
    private static final String INTENT_ACTION_SOS_KEY = "com.kyocera.intent.action.SOS_BUTTON";
    private static final String INTENT_ACTION_CAMERA_KEY = "com.kyocera.intent.EXTEND_ACTION_CAMERAKEYEVENT";
    private static final String TAG = "KNBR";

    public static void assignKeys(Context context) {
        Intent intent = new Intent("com.kyocera.intent.action.assignkey");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, context.getPackageName());
        // Ask system to send intents to us
        intent.putExtra("assignKeyPtt", "Kyocera");
        intent.putExtra("assignKeySos", "Kyocera");
        intent.putExtra("assignKeyCamera", "Kyocera");
        context.sendBroadcast(intent);
    }

    /**
     * Returns the KeyEvent action, or -1 when there is no KeyEvent extra. -1 matches neither
     * ACTION_DOWN nor ACTION_UP, so such intents send nothing.
     */
    private int getKeyEvent(Intent intent) {
        int keyEvent = -1;
        KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key != null) {
            keyEvent = key.getAction();
        }
        return keyEvent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        // Without a Debugger instance, the debug tag is first set up from config and the intent is
        // not logged in full; otherwise the whole intent is logged.
        if (Debugger.getInstance() == null) {
            ESChatManager.setDebugTagFromConfig(context);
        } else {
            Debugger.i(TAG, ButtonReceiverBase.intentToString(intent));
        }
        TimerManager.logInfo(TAG, " Broadcast received: " + intent.getAction());

        boolean running = ESChatService.isServiceRunning(context, false);

        String action = intent.getAction();
        int keyEvent = getKeyEvent(intent);

        if (!running) {
            // Launching on the release rather than the press starts the activity once per press.
            // Down events and the SOS and camera keys are dropped while the service is stopped.
            if (action != null && action.equals(KyoceraNewButtonReceiver.INTENT_ACTION_PTT_KEY) && keyEvent == KeyEvent.ACTION_UP) {
                AppUtils.launchMainActivity(context, true, true);
                return;         // exit - we handled it
            }
        } else {
            // The service is running so we should check the button ID and send the appropriate button press to the local broadcaster
            switch (action) {
                // action was checked non-null at the top, which switching on a String needs.
                case INTENT_ACTION_PTT_KEY:
                    // Any other key action, including -1, sends nothing.
                    switch (keyEvent) {
                        case KeyEvent.ACTION_DOWN:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.PTT.down"));
                            break;
                        case KeyEvent.ACTION_UP:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.PTT.up"));
                            break;
                    }
                    break;

                case INTENT_ACTION_SOS_KEY:
                // The camera key reuses the SOS broadcasts.
                case INTENT_ACTION_CAMERA_KEY:
                    switch (keyEvent) {
                        case KeyEvent.ACTION_DOWN:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.SOS.down"));
                            break;
                        case KeyEvent.ACTION_UP:
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.SOS.up"));
                            break;
                    }
                    break;

                default:
                    Debugger.w(TAG, "Unknown intent received: " + intent.getAction());
                    break;
            }
        }
    }

}
