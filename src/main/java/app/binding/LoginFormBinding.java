/*
 * Concrete EditorBaseBinding whose three text inputs, image view and toolbar come from the caller
 * and pass unchanged to the base constructor. It keeps one dirty flag guarded by the instance
 * lock: H sets it to zero, K returns true for any nonzero value, and M sets it to 1 and then calls
 * P outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;

public final class LoginFormBinding extends EditorBaseBinding {

    public static final SparseIntArray idToIndex;

    public long dirtyFlags;

    public LoginFormBinding(n0.b_2 component, View root, TextInputEditText intentUri, TextInputEditText phoneInput, TextInputEditText certView, ImageView imageView, Toolbar toolbar) {

        // The arguments keep their order, and the first text input arrives under the name
        // intentUri.
        super(component, root, intentUri, phoneInput, certView, imageView, toolbar);
    }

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

    static {
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        // Ten layout view ids map to indices 1 through 10, each index used once.
        ids.put(2131296373, 1);
        ids.put(2131297288, 2);
        ids.put(2131297158, 3);
        ids.put(2131297046, 4);
        ids.put(2131296579, 5);
        ids.put(2131296580, 6);
        ids.put(2131296990, 7);
        ids.put(2131296989, 8);
        ids.put(2131297227, 9);
        ids.put(2131296856, 10);
    }
}
