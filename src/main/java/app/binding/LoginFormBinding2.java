/*
 * Concrete binding for the activation form base, built like the reset and signup bindings: it
 * forwards the twelve views unchanged and tracks one dirty word under the instance lock. Its key
 * table is the largest of the three, with seventeen slots.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import n0.b_2;

public final class LoginFormBinding2 extends FormBaseBinding {
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 to 3 and 5 to 8 use the same keys as the reset and signup bindings; slot 4 uses
        // another key, slots 9, 10, 12, 13 and 14 hold keys those tables lack, and the keys at
        // slots 11, 15, 16 and 17 appear there at slots 9 to 12.
        viewIds.put(2131296716, 1);
        viewIds.put(2131296373, 2);
        viewIds.put(2131297288, 3);
        viewIds.put(2131297016, 4);
        viewIds.put(2131296780, 5);
        viewIds.put(2131296573, 6);
        viewIds.put(2131296353, 7);
        viewIds.put(2131297012, 8);
        viewIds.put(2131296695, 9);
        viewIds.put(2131296664, 10);
        viewIds.put(2131296627, 11);
        viewIds.put(2131296604, 12);
        viewIds.put(2131296582, 13);
        viewIds.put(2131296578, 14);
        viewIds.put(2131296623, 15);
        viewIds.put(2131296483, 16);
        viewIds.put(2131297380, 17);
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

        // M() has stored 1 regardless of the bits set before, and P() now runs outside the lock.
        P();
    }

    public LoginFormBinding2(b_2 bindingComponent, View rootView, TextInputEditText inputField, TextView label, FloatingActionButton actionButton, CoordinatorLayout coordinator, TextView summary, ImageView thumbnail, TextView caption, ImageView badge, Button confirmButton, LinearLayout buttonBar, ScrollView scrollArea, TextView footer) {
        super(bindingComponent, rootView, inputField, label, actionButton, coordinator, summary, thumbnail, caption, badge, confirmButton, buttonBar, scrollArea, footer);
    }
}
