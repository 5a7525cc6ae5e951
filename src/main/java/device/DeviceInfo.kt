package device

import com.milalia.eptt.android.common.DeviceAdminButtonReceiver
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper
import com.milalia.eptt.android.common.zebra.ZebraButtonReceiver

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

    /**
     * A device with a hardware PTT key: one of the vendor button receivers that
     * ButtonReceiverManager registers (Zebra, the Samsung XCover Pro device admin) matches it.
     */
    @JvmStatic
    fun hasPttButton(): Boolean =
        listOf(ZebraButtonReceiver(), DeviceAdminButtonReceiver()).any { it.isManufacturerMatch() && it.hasPttButton() }
}
