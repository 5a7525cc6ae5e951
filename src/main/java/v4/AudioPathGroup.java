package v4;

import com.milalia.eptt.android.domain.audiopath.AudioPathList$Type;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One list of audio paths (the active or the available ones) with the string resource of its
 * heading. Readers name the list either items or paths: both are the same list.
 */
public final class AudioPathGroup {
    public final AudioPathList$Type type;

    public final int titleRes;

    public final CopyOnWriteArrayList<AudioDeviceItem> items = new CopyOnWriteArrayList<>();

    public final CopyOnWriteArrayList<AudioDeviceItem> paths = items;

    /** The same list, under the name the audio path widget and view model read. */
    public final CopyOnWriteArrayList<AudioDeviceItem> devices = items;

    public AudioPathGroup(AudioPathList$Type type, int titleRes) {
        this.type = type;
        this.titleRes = titleRes;
    }

    @Override
    public String toString() {
        return "AudioPathGroup(type=" + type + ", items=" + items.size() + ")";
    }
}
