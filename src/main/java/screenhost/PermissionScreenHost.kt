package screenhost

/**
 * The host of the permission screen (the touch main activity): whether the user has dismissed
 * the screen, showing it again, and the exits it offers (email support, quitting the app).
 */
interface PermissionScreenHost {
    fun isPermissionScreenDismissed(): Boolean
    fun wasPermissionScreenDismissed(): Boolean
    fun setPermissionScreenDismissed(value: Boolean)
    fun showPermissionScreen()
    fun isCoreRunning(): Boolean
    fun navigateToEmailSupport()
    fun quitApp()
}
