package com.taitradio.eptt.android.ui

import com.milalia.eptt.android.PttActivity2

/**
 * The touch screen's main activity (the launcher of the touch build); PttActivity2 holds its
 * code. The activity base's permission-screen hooks are the touch base's own permission-screen
 * state: the main screen shows, and the splash is over, once the permission screen is dismissed.
 */
class PttActivity : PttActivity2() {
    override fun isMainFragmentVisible(): Boolean = isPermissionScreenDismissed()

    override fun isSplashDone(): Boolean = isPermissionScreenDismissed()

    override fun refreshUi() = showPermissionScreen()

    override fun onPermissionsChanged(connected: Boolean) = setPermissionScreenDismissed(connected)
}
