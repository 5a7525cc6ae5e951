/*
 * Concrete binding for the activation form base that passes its twelve views straight to
 * FormBaseBinding and keeps one dirty word guarded by the instance lock. Its key table matches the
 * reset binding's entry for entry.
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

public final class SignupFormBinding extends FormBaseBinding {
    /**
     * Starts at 0, so until M() runs K() returns false for a fresh instance.
     */
    public long dirtyFlags;
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Twelve keys map to consecutive slots 1 to 12 and are written only in this block, once
        // when the class loads.
        viewIds.put(2131296716, 1);
        viewIds.put(2131296373, 2);
        viewIds.put(2131297288, 3);
        viewIds.put(2131296696, 4);
        viewIds.put(2131296780, 5);
        viewIds.put(2131296573, 6);
        viewIds.put(2131296353, 7);
        viewIds.put(2131297012, 8);
        viewIds.put(2131296627, 9);
        viewIds.put(2131296623, 10);
        viewIds.put(2131296483, 11);
        viewIds.put(2131297380, 12);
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
            // The read happens under the same lock that H() and M() take, so it sees their latest
            // write.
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

        // P() runs outside the synchronized block, so this binding's monitor is not held during
        // it.
        P();
    }

    public SignupFormBinding(b_2 bindingComponent, View rootView, TextInputEditText inputField, TextView label, FloatingActionButton actionButton, CoordinatorLayout coordinator, TextView summary, ImageView thumbnail, TextView caption, ImageView badge, Button confirmButton, LinearLayout buttonBar, ScrollView scrollArea, TextView footer) {
        super(bindingComponent, rootView, inputField, label, actionButton, coordinator, summary, thumbnail, caption, badge, confirmButton, buttonBar, scrollArea, footer);
    }
}
