package screenhost

/**
 * The host of the permission screen (the touch main activity): whether the user has dismissed
 * the screen, and showing it again. (Its exits, email support and quitting, are ViewActions.)
 */
interface PermissionScreenHost {
    fun isPermissionScreenDismissed(): Boolean
    fun wasPermissionScreenDismissed(): Boolean
    fun setPermissionScreenDismissed(value: Boolean)
    fun showPermissionScreen()
}
