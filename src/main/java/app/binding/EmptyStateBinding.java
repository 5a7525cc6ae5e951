/*
 * Binding with no view fields that only tracks a dirty flag. H clears it to 0, K reports whether
 * it is nonzero, and M sets it to 1 before calling P, with each access to the flag made under the
 * instance lock.
 */
package app.binding;

import android.view.View;

public final class EmptyStateBinding extends n0.f_2 {
    public static final int NUM_VIEWS;
    public long dirtyFlags;

    @Override
    public final void H() {

        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean K() {

        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;

    }

    @Override
    public final void M() {

        synchronized(this) {
            dirtyFlags = 1L;
        }

        P();

    }

    public EmptyStateBinding(int count, View root, Object component) {
        super(count, root, component);
    }
    static {
        NUM_VIEWS = 0;
    }
}
