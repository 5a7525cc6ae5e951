package audio;

import android.media.AudioDeviceInfo;

import com.milalia.eptt.android.common.AudioDevice;
import com.milalia.eptt.jcommon.Debugger;

/**
 * The audio controller's call volume helper (AudioController.scoHelper). Before audio plays
 * outside a call (a call starting, the busy bonk, the call-lost tone, the endless alert, a
 * recorded call) the stored in-call volume is applied once, with the sound profile's minimum
 * (AudioController.restoreCurrentVolume(true)); the audio cleanup clears {@link #b} and puts the
 * stored volume back without the minimum. When a call starts on a Bluetooth output that always
 * stays on, the volume is applied again for that device at once and once more 300 ms later
 * (dispatch.IndexedRunnable 18, while {@link #a} is set), when the route has settled.
 */
public final class CallVolumeHelper {
    /** A re-apply for a new output device is pending (IndexedRunnable 18). */
    public boolean a;
    /** The call volume is applied (cleared by the audio cleanup). */
    public boolean b;
    /** The output device the call volume was last applied for (an AudioDeviceInfo), or null. */
    public Object c;
    /** The audio controller (AudioController). */
    public Object d;

    /** Applies the call volume unless it already is. */
    public final void a() {
        if (b) {
            return;
        }
        Debugger.i("CallVolume", "apply");
        b = true;
        ((AudioController) d).restoreCurrentVolume(true);
    }

    /** The output device the call audio plays on. */
    public final void b(AudioDeviceInfo device) {
        Debugger.i("CallVolume", "device " + (device != null
                ? device.getProductName() + "(" + AudioDevice.typeStr(device.getType()) + ")"
                : "(null)"));
        c = device;
    }

    /** Applies the call volume again for the device set last. */
    public final void c() {
        Debugger.i("CallVolume", "re-apply");
        b = true;
        ((AudioController) d).restoreCurrentVolume(true);
    }
}
