/*
 * Asks the system keyguard service to dismiss the lock screen for the given activity, with no
 * result callback.
 */
package com.milalia.eptt.android.orientation

import android.app.KeyguardManager
import android.content.Context
import com.milalia.eptt.android.di.base.BaseActivity

fun unlockScreen(context: BaseActivity) {
    val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    keyguardManager.requestDismissKeyguard(context, null)
}
