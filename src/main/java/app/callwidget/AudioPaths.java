package app.callwidget;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Value holder for two path lists; equality and hash follow their contents.
 */
public final class AudioPaths {
    public final CopyOnWriteArrayList activePaths;
    public final CopyOnWriteArrayList availablePaths;

    public AudioPaths(CopyOnWriteArrayList activePaths, CopyOnWriteArrayList availablePaths) {
        W6.f_2.f("activePaths", activePaths);
        W6.f_2.f("availablePaths", availablePaths);
        this.activePaths = activePaths;
        this.availablePaths = availablePaths;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AudioPaths)) {
            return false;
        }
        AudioPaths audioPaths = (AudioPaths) obj;
        return W6.f_2.a(this.activePaths, audioPaths.activePaths) && W6.f_2.a(this.availablePaths, audioPaths.availablePaths);
    }

    /**
     * Equals 31 * active hash + available hash, so mutating either list after use as a map key
     * changes its hash.
     */
    @Override
    public final int hashCode() {
        return this.availablePaths.hashCode() + (this.activePaths.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AudioPaths(activePaths=" + this.activePaths + ", availablePaths=" + this.availablePaths + ")";
    }
}
