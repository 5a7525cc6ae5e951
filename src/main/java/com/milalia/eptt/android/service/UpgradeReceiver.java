/*
 * Launches the main activity after an app update. It fires on ACTION_MY_PACKAGE_REPLACED, or on
 * ACTION_PACKAGE_REPLACED when the data string contains this app's package name. The debug tag is
 * set from config on every broadcast, before the action is checked.
 */
package com.milalia.eptt.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.data.messages.TimerManager;
import app.util4.AppUtils;

/**
 * Relaunches the application after its package has been replaced.
 */
public class UpgradeReceiver extends BroadcastReceiver {

	private static final String TAG = "UR";

	@Override
	public void onReceive(Context context, Intent intent) {
		ESChatManager.setDebugTagFromConfig(context);
		String action = intent != null ? intent.getAction() : null;
		int apiInt = Build.VERSION.SDK_INT;

		TimerManager.logInfo(TAG, "UpgradeReceiver: onReceive: " + apiInt + ", " + action);

		// A null action or a null data string skips the launch. getDataString is read twice, once
		// for the null test and once for the match.
		if (action != null &&
				(action.equals(Intent.ACTION_MY_PACKAGE_REPLACED) ||
				(action.equals(Intent.ACTION_PACKAGE_REPLACED) &&
						intent.getDataString() != null &&
						intent.getDataString().contains(context.getApplicationContext().getPackageName())))) {

			TimerManager.logInfo(TAG, "UpgradeReceiver: onReceive: " + apiInt);
			AppUtils.launchMainActivity(context, true, true);
		}
	}
}
