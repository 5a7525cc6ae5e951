/*
 * Concrete binding over the card base class: it passes the ten views it is given to the base
 * constructor unchanged and keeps one dirty word guarded by the instance lock. A static table maps
 * nine integer keys to slots 1 through 9.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class CardBinding3 extends CardBaseBinding2 {
    /**
     * Starts at Java's default 0, so K() reports false until M() runs; M() then writes exactly 1,
     * replacing any bits rather than adding to them.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(2131296708, 1);
        viewIds.put(2131296699, 2);
        viewIds.put(2131296706, 3);
        viewIds.put(2131297342, 4);
        viewIds.put(2131297362, 5);
        viewIds.put(2131297329, 6);
        viewIds.put(2131297356, 7);
        viewIds.put(2131297365, 8);
        viewIds.put(2131296917, 9);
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

        // P() is called after the synchronized block ends, so it runs without holding this
        // binding's monitor.
        P();
    }

    public CardBinding3(b_2 bindingComponent, View rootView, ImageView cardImage, ImageView avatarImage, ImageView iconImage, ConstraintLayout overlayPanel, ConstraintLayout statsPanel, TextView actionText, TextView titleText, TextView statsText, TextView usernameText, TextView dateText) {
        super(bindingComponent, rootView, cardImage, avatarImage, iconImage, overlayPanel, statsPanel, actionText, titleText, statsText, usernameText, dateText);
    }
}
