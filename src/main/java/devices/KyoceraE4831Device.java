package devices;

import com.milalia.eptt.android.dpad.device.DpadDevice;

/**
 * The D-pad device of the Kyocera E4831 (platform tunables KyoceraE4831), which DpadDeviceFactory picks for that platform. It takes
 * DpadDevice's key codes and key handling; a key this device maps differently is overridden here.
 */
public class KyoceraE4831Device extends DpadDevice {
}
