/*
 * Concrete ConstraintImageBinding that receives its views from the caller and keeps a single dirty
 * flag. The flag is touched only inside synchronized blocks: H resets it to 0, K returns true
 * while it is nonzero, and M sets it to 1 before calling P, which runs outside the lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ConstraintImageScreenBinding extends ConstraintImageBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public ConstraintImageScreenBinding(n0.b_2 component, View root, ConstraintLayout constraintRoot, ImageView iconLeft, ImageView iconCenter, ImageView iconRight, TextView titleView) {
        super(component, root, constraintRoot, iconLeft, iconCenter, iconRight, titleView);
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
        // Five layout view ids map to indices 1 to 5, with each index given once.
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        ids.put(2131296655, 1);
        ids.put(2131296742, 2);
        ids.put(2131297312, 3);
        ids.put(2131296746, 4);
        ids.put(2131296741, 5);
    }
}
