/*
 * Concrete in-call grid binding. It keeps six layout ids in a static index table, plus a
 * dirtyFlags value that M sets to 1, K reports as nonzero and H resets, all three under the
 * instance lock.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;

public final class GridBinding extends GridBaseBinding {

  /**
   * Six ids map to 1 through 6 in insertion order. SparseIntArray keeps its keys sorted, so
   * iterating the table follows the id values, not this order.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.drawer_layout, 1);
    viewIds.put(R.id.image_zone_a, 2);
    viewIds.put(R.id.zone_input, 3);
    viewIds.put(R.id.image_zone_b, 4);
    viewIds.put(R.id.image_zone_c, 5);
    viewIds.put(R.id.drawer_button_description, 6);
  }

  public long dirtyFlags;

  // Clears the pending-change flags.
  @Override
  public final void H() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  // Reports whether a rebind is pending.
  @Override
  public final boolean K() {
    synchronized (this) {
      if (dirtyFlags != 0L 
      ){
        return true;
      }
      return false;
    }
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public final void M() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    P();
  }

  public GridBinding(b_2 $component, View root, RelativeLayout rootLayout,
      ImageView imageA, ImageView imageB, ImageView imageC, RecyclerView gridList,
      ConstraintLayout footer, TextView label) {
  // The rootLayout parameter becomes the base class's root field, which is distinct from the root
  // View passed just before it.
  super($component, root, 
  rootLayout, 
  imageA, 
  imageB, 
  imageC, 
  gridList, 
  footer, 
  label);  }
}
