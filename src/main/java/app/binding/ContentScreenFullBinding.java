/*
 * Concrete ContentScreenBinding that receives its twenty views from the caller and tracks a dirty
 * flag under the instance lock. H sets the flag to 0 and K reports whether it is nonzero. M sets
 * it to 2 rather than the 1 used by AppBarRefreshBinding, then calls P outside the lock. Because K
 * tests only for nonzero, 2 gives the same K result as 1.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ContentScreenFullBinding extends ContentScreenBinding {
    public static final SparseIntArray idToIndex;
    public long dirtyFlags;

    public ContentScreenFullBinding(n0.b_2 result, View view, AppBarLayout appBarLayout, View overlay, CoordinatorLayout coordinatorLayout, TextInputEditText intentUri, Group groupA, Group groupId, ImageView iconLeft, ImageView iconRight, ImageView elements, ConstraintLayout children, Group dataBindingComponent, RecyclerView listView, RecyclerView gridView, SwipeRefreshLayout refreshLayout, Toolbar toolbar, TextView titleView, TextView secondTextView, TextView captionView) {

        // The first parameter, named result, is the n0.b_2 component. All twenty views go to the
        // base constructor in the same order.
        super(result, view, appBarLayout, overlay, coordinatorLayout, intentUri, groupA, groupId, iconLeft, iconRight, elements, children, dataBindingComponent, listView, gridView, refreshLayout, toolbar, titleView, secondTextView, captionView);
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
            // Any nonzero value makes K return true until H runs. For example, M followed by K
            // gives true, and H followed by K gives false.
            dirtyFlags = 2L;
        }

        P();

    }
    static {
        SparseIntArray ids = new SparseIntArray();
        idToIndex = ids;
        // Twenty layout view ids map to indices 1 through 20, each index used once.
        ids.put(2131296376, 1);
        ids.put(2131297288, 2);
        ids.put(2131297368, 3);
        ids.put(2131296783, 4);
        ids.put(2131297231, 5);
        ids.put(2131297055, 6);
        ids.put(2131297352, 7);
        ids.put(2131297345, 8);
        ids.put(2131296584, 9);
        ids.put(2131296613, 10);
        ids.put(2131296709, 11);
        ids.put(2131296915, 12);
        ids.put(2131296443, 13);
        ids.put(2131296689, 14);
        ids.put(2131297052, 15);
        ids.put(2131296845, 16);
        ids.put(2131296731, 17);
        ids.put(2131296576, 18);
        ids.put(2131296710, 19);
        ids.put(2131296403, 20);
    }
}
