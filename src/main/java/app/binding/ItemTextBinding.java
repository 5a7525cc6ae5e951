/*
 * Concrete text-row binding. Four layout ids are indexed statically, and dirtyFlags tracks pending
 * changes; H, K and M touch dirtyFlags only inside synchronized blocks.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class ItemTextBinding extends ItemTextBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Indexes 1 through 4. Any id not put here reads back as 0.
    viewIds.put(R.id.info_text, 1);
    viewIds.put(R.id.item_text, 2);
    viewIds.put(R.id.item_detail_text, 3);
    viewIds.put(R.id.date_text, 4);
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
    // Called once the flag is stored and the lock released. A K call from another thread before
    // this point already sees true.
    P();
  }

  public ItemTextBinding(b_2 $component, View root, ImageView icon,
      TextView titleText, TextView detailText) {
  super($component, root, 
  icon, 
  titleText, 
  detailText);  }
}
