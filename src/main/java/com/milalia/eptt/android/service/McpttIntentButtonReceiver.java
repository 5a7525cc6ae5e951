/*
 * Turns MCX critical-communication PTT and SOS key broadcasts into app-local broadcasts while the
 * service runs. Each intent's key action comes from its KEY_EVENT extra, and down and up map to
 * separate local actions. When the service is not running, only a PTT key up does anything: it
 * launches the main activity.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.data.messages.TimerManager;
import app.util4.AppUtils;
import com.milalia.eptt.android.common.ButtonReceiverBase;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Listens for PTT and SOS button presses. While the service is running they are
 * forwarded to it as local broadcasts; otherwise a PTT release launches the app.
 */
public class McpttIntentButtonReceiver extends BroadcastReceiver {
	private static final String TAG = "MIBR";

	private static final String INTENT_ACTION_SOS = "com.mcx.intent.action.CRITICAL_COMMUNICATION_SOS_KEY";
	private static final String INTENT_ACTION_PTT = "com.mcx.intent.action.CRITICAL_COMMUNICATION_CONTROL_KEY";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with no action are dropped before any logging.
		if (intent == null || intent.getAction() == null) {
			return;
		}
		// When no Debugger instance exists, the debug tag is set from config and the intent
		// details are not logged.
		if (Debugger.getInstance() == null) {
			ESChatManager.setDebugTagFromConfig(context);
		} else {
			Debugger.i(TAG, ButtonReceiverBase.intentToString(intent));
		}
		TimerManager.logInfo(TAG, " Broadcast received: " + intent.getAction());
		String action = intent.getAction();
		// The value is -1 when the KEY_EVENT extra is absent. Such intents match neither
		// ACTION_DOWN nor ACTION_UP, so both branches ignore them.
		int keyAction = getKeyEvent(intent);

		// Example: with the service stopped, PTT with ACTION_UP launches the main activity. PTT
		// with ACTION_DOWN, or any SOS intent, returns without doing anything.
		if (!ESChatService.isServiceRunning(context, false)) {
			if (action != null && action.equals(INTENT_ACTION_PTT) && keyAction == KeyEvent.ACTION_UP) {
				AppUtils.launchMainActivity(context, true, true);
			}
			return;
		}

		// Key actions other than down and up fall through the inner switches, so no local
		// broadcast is sent for them.
		switch (action) {
			case INTENT_ACTION_PTT:
				switch (keyAction) {
					case KeyEvent.ACTION_DOWN:
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.PTT.down"));
						break;
					case KeyEvent.ACTION_UP:
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.milalia.eptt.android.local.PTT.up"));
						break;
				}
				break;
			case INTENT_ACTION_SOS:
				switch (keyAction) {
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

	/**
	 * Returns the action of the KEY_EVENT parcelable extra, or -1 when the extra is missing.
	 */
	private int getKeyEvent(Intent intent) {
		KeyEvent event = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
		if (event != null) {
			return event.getAction();
		}
		return -1;
	}
}
