package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.data.messages.TimerManager;
import app.util4.AppUtils;
import com.milalia.eptt.jcommon.Debugger;

/**
 * Start the application when button is pressed only if it is not running.
 */
public class StartupButtonReceiver extends BroadcastReceiver {
	private static final String TAG = "SSBR";

	private static final String INTENT_ACTION_PTT = "android.intent.action.PTT";
	private static final String INTENT_ACTION_PTT_KEY_UP = "com.sonim.intent.action.PTT_KEY_UP";

	// Samsung Knox hard key reports
	private static final String INTENT_ACTION_SAMSUNG1 = "com.samsung.android.knox.intent.action.HARD_KEY_REPORT";
	private static final String INTENT_ACTION_SAMSUNG2 = "com.samsung.android.knox.intent.action.HARD_KEY_PRESS";
	private static final String EXTRA_KEY_CODE = "com.samsung.android.knox.intent.extra.KEY_CODE";
	private static final String EXTRA_REPORT_TYPE = "com.samsung.android.knox.intent.extra.KEY_REPORT_TYPE";
	private static final int KEYCODE_PTT = 1015;
	/**
	 * Missing Knox extras default to 0, which matches neither the PTT key code nor the key-up
	 * report type, so nothing launches.
	 */
	private static final int KEY_ACTION_UP = 2;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent != null ? intent.getAction() : null;

		if (Debugger.getInstance() == null)
			ESChatManager.setDebugTagFromConfig(context);
		TimerManager.logInfo(TAG, "Broadcast received: " + action);

		// The generic PTT action is compared case-insensitively and ignored even when the service
		// is stopped.
		if (action != null && action.equalsIgnoreCase(INTENT_ACTION_PTT)) {
			// The generic Android PTT intent is ignored
			return;
		}

		// While the service runs, nothing in this receiver has any effect.
		if (ESChatService.isServiceRunning(context, false))
			return;

		// Launch on a Sonim PTT key up or a Samsung PTT key up report
		if (action != null && (action.equalsIgnoreCase(INTENT_ACTION_PTT_KEY_UP)
						||
						(action.equalsIgnoreCase(INTENT_ACTION_SAMSUNG1) || action.equalsIgnoreCase(INTENT_ACTION_SAMSUNG2)) &&
								intent.getIntExtra(EXTRA_KEY_CODE, 0) == KEYCODE_PTT &&
								intent.getIntExtra(EXTRA_REPORT_TYPE, 0) == KEY_ACTION_UP))
			AppUtils.launchMainActivity(context, true, true);
	}

}
