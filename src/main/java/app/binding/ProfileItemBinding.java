/*
 * Concrete profile row binding that passes its five views to ProfileItemBaseBinding in order and
 * tracks changes in one dirty word guarded by the instance lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class ProfileItemBinding extends ProfileItemBaseBinding {
    /**
     * Java's default 0 means a new instance reports clean until M() is called.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Five keys map to slots 1 through 5, written once when the class loads.
        viewIds.put(2131296785, 1);
        viewIds.put(2131297366, 2);
        viewIds.put(2131297328, 3);
        viewIds.put(2131297355, 4);
        viewIds.put(2131296692, 5);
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
     * Arguments map by position: avatarWidget to icon, nameLabel to title, emailLabel to subtitle
     * and bioHint to value.
     */
    public ProfileItemBinding(b_2 bindingComponent, View root, ConstraintLayout container, ImageView avatarWidget, TextView nameLabel, TextView emailLabel, TextView bioHint) {
        super(bindingComponent, root, container, avatarWidget, nameLabel, emailLabel, bioHint);
    }
}
