/*
 * Concrete binding built on ConstraintBaseBinding, which receives the six views unchanged; this
 * class adds only the dirty word and a six-entry key-to-slot table.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class ItemProfileBinding extends ConstraintBaseBinding {
    /**
     * 0 means clean: H() clears it, M() sets it to 1 and K() reports whether it is non-zero, each
     * holding the instance lock so the value read is the last one written.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131296691, 1);
        viewIds.put(2131296761, 2);
        viewIds.put(2131297365, 3);
        viewIds.put(2131297327, 4);
        viewIds.put(2131297354, 5);
        viewIds.put(2131297350, 6);
    }

    // Resets the dirty flags.
    @Override
    public final void H() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }

    }

    // True while a dirty flag is set.
    @Override
    public final boolean K() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    // Sets the dirty flag, then calls P().
    @Override
    public final void M() {
        synchronized(this) {
            this.dirtyFlags = 1L;
        }

        P();
    }

    /**
     * Nothing here calls M(), so a new instance reports clean until M() is called.
     */
    public ItemProfileBinding(b_2 bindingComponent, View root, ConstraintLayout iconHolder, ImageView switchWidget, TextView titleLabel, TextView subtitleLabel, TextView chevronHint, TextView statusChip) {
        super(bindingComponent, root, iconHolder, switchWidget, titleLabel, subtitleLabel, chevronHint, statusChip);
    }
}
