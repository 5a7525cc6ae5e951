package v4;

import android.media.AudioDeviceInfo;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.AudioDevice;

import java.util.HashMap;

/**
 * One audio path of the path lists: the device it routes to, its icons (plain, in use,
 * available) and its place in the list. The static maps give the icons and the name of each
 * output type (AudioDeviceInfo.TYPE_*); a type missing there uses the caller's default.
 */
public final class AudioDeviceItem {
    /** Output type to its plain icon. */
    public static final HashMap<Integer, Integer> iconByOutputType = new HashMap<>();

    /** Output type to the icon of a path in use. */
    public static final HashMap<Integer, Integer> activeIconByOutputType = new HashMap<>();

    /** Output type to the icon of an available path. */
    public static final HashMap<Integer, Integer> availableIconByOutputType = new HashMap<>();

    /** Output type to the icon shown for the path in use (toolbar, widget). */
    public static final HashMap<Integer, Integer> pathIcons = iconByOutputType;

    /** Output type to the string resource of its name. */
    public static final HashMap<Integer, Integer> pathNames = new HashMap<>();

    static {
        put(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, R.drawable.ic_audio_output_earpiece, R.drawable.ic_audio_output_earpiece_active,
                R.drawable.ic_audio_output_earpiece_available, R.string.audio_path_earpiece);
        put(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, R.drawable.ic_audio_output_speaker, R.drawable.ic_audio_output_speaker_active,
                R.drawable.ic_audio_output_speaker_available, R.string.audio_path_speaker);
        put(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE, R.drawable.ic_audio_output_speaker, R.drawable.ic_audio_output_speaker_active,
                R.drawable.ic_audio_output_speaker_available, R.string.audio_path_speaker);
        put(AudioDeviceInfo.TYPE_WIRED_HEADSET, R.drawable.ic_audio_output_headset, R.drawable.ic_audio_output_headset_active,
                R.drawable.ic_audio_output_headset_available, R.string.audio_path_headset);
        put(AudioDeviceInfo.TYPE_USB_HEADSET, R.drawable.ic_audio_output_headset, R.drawable.ic_audio_output_headset_active,
                R.drawable.ic_audio_output_headset_available, R.string.audio_path_usb_headset);
        put(AudioDeviceInfo.TYPE_BLUETOOTH_SCO, R.drawable.ic_audio_output_bluetooth, R.drawable.ic_audio_output_bluetooth_active,
                R.drawable.ic_audio_output_bluetooth_available, R.string.audio_path_bluetooth);
        put(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, R.drawable.ic_audio_output_bluetooth, R.drawable.ic_audio_output_bluetooth_active,
                R.drawable.ic_audio_output_bluetooth_available, R.string.audio_path_bluetooth);
        put(AudioDeviceInfo.TYPE_HEARING_AID, R.drawable.ic_audio_output_bluetooth, R.drawable.ic_audio_output_bluetooth_active,
                R.drawable.ic_audio_output_bluetooth_available, R.string.audio_path_hearing_aid);
        // Wired headphones have one icon only; active and available use the callers' defaults.
        iconByOutputType.put(AudioDeviceInfo.TYPE_WIRED_HEADPHONES, R.drawable.ic_audio_output_wired);
        pathNames.put(AudioDeviceInfo.TYPE_WIRED_HEADPHONES, R.string.audio_path_wired);
    }

    private static void put(int type, int icon, int activeIcon, int availableIcon, int name) {
        iconByOutputType.put(type, icon);
        activeIconByOutputType.put(type, activeIcon);
        availableIconByOutputType.put(type, availableIcon);
        pathNames.put(type, name);
    }

    public final AudioDevice device;

    /** Icon of a path neither in use nor available. */
    public final int icon;

    public final int unavailableIcon;

    public final int activeIcon;

    public final int availableIcon;

    /** String resource of the output type's name. */
    public final int title;

    public final int label;

    /** Identifies the device: output and input type and name; equal for two paths to the same device. */
    public final String deviceId;

    public final String id;

    public final String key;

    /** Index in its list; the lists renumber it when they are reordered. */
    public int position;

    public AudioDeviceItem(AudioDevice device, int icon, int activeIcon, int availableIcon, int position) {
        this.device = device;
        this.icon = icon;
        this.unavailableIcon = icon;
        this.activeIcon = activeIcon;
        this.availableIcon = availableIcon;
        this.position = position;
        Integer name = pathNames.get(device.outputType);
        this.title = name != null ? name : R.string.audio_path_unknown;
        this.label = this.title;
        this.deviceId = (device.hasOutput ? device.outputType : -1) + "/" + (device.hasInput ? device.inputType : -1) + "/" + device.name;
        this.id = this.deviceId;
        this.key = this.deviceId;
    }

    /** String resource of this path's name. */
    public int labelRes() {
        return title;
    }

    @Override
    public String toString() {
        return "AudioDeviceItem(" + device + ", position=" + position + ")";
    }
}
