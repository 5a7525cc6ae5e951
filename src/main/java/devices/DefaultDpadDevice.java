package devices;

import com.milalia.eptt.android.dpad.device.DpadDevice;

/**
 * The D-pad device DpadDeviceFactory picks for a platform that is none of the known keypad
 * devices and has no small-screen keypad (a touch-screen device): DpadDevice's key codes and key
 * handling.
 */
public class DefaultDpadDevice extends DpadDevice {
}
