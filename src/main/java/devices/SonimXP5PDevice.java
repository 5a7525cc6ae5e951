package devices;

import com.milalia.eptt.android.dpad.device.DpadDevice;

/**
 * The D-pad device of the Sonim XP5 (platform tunables SonimXP5P), which DpadDeviceFactory picks for that platform. It takes
 * DpadDevice's key codes and key handling; a key this device maps differently is overridden here.
 */
public class SonimXP5PDevice extends DpadDevice {
}
