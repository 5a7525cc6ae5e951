package device

import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper

/** What the device's platform tunables say about its hardware. */
object DeviceInfo {

    /**
     * A keypad device: no touch screen, or a small screen with a keypad (the same default that
     * UiTunables.isDpad starts from, without its user override).
     */
    @JvmStatic
    fun isDpadDevice(): Boolean {
        val platform = PlatformTunablesHelper.tunables()
        return !platform.hasTouchScreen || platform.hasSmallScreenWithKeypad
    }
}
