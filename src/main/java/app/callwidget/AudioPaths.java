/*
 * Holds two audio path lists, the active ones and the available ones, and derives equality,
 * hashing and text form from both lists' contents.
 */
package app.callwidget;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioPaths {
    public final CopyOnWriteArrayList activePaths;
    public final CopyOnWriteArrayList availablePaths;

    /**
     * Rejects a null for either list at once through Kotlin's parameter check; the lists are kept
     * by reference and not copied.
     */
    public AudioPaths(CopyOnWriteArrayList activePaths, CopyOnWriteArrayList availablePaths) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activePaths, "activePaths");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(availablePaths, "availablePaths");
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
        return kotlin.jvm.internal.Intrinsics.areEqual(this.activePaths, audioPaths.activePaths) && kotlin.jvm.internal.Intrinsics.areEqual(this.availablePaths, audioPaths.availablePaths);
    }

    @Override
    public final int hashCode() {
        // Combines the two list hashes as hash(active) × 31 + hash(available), so list hashes 2
        // and 5 give 67; the value follows the lists' current contents.
        return this.availablePaths.hashCode() + (this.activePaths.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AudioPaths(activePaths=" + this.activePaths + ", availablePaths=" + this.availablePaths + ")";
    }
}
