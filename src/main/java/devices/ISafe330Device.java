package devices;

import com.milalia.eptt.android.dpad.device.DpadDevice;

/**
 * The D-pad device of the i.safe 330 (platform tunables ISafe330), which DpadDeviceFactory picks for that platform. It takes
 * DpadDevice's key codes and key handling; a key this device maps differently is overridden here.
 */
public class ISafe330Device extends DpadDevice {
}
