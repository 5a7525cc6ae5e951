package devices;

import com.milalia.eptt.android.dpad.device.DpadDevice;

/**
 * The D-pad device of the Cat S22 flip (platform tunables CatS22), which DpadDeviceFactory picks for that platform. It takes
 * DpadDevice's key codes and key handling; a key this device maps differently is overridden here.
 */
public class CatS22Device extends DpadDevice {
}
