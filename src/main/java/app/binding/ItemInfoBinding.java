/*
 * Concrete info-row binding with a five-entry static id table and the shared dirtyFlags handling
 * in H, K and M.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;

public final class ItemInfoBinding extends ItemInfoBaseBinding {

  /**
   * Five ids map to 1 through 5. R.id.info_text has index 2 here and index 1 in ItemTextBinding's
   * table, since each class keeps a separate array.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.info_icon, 1);
    viewIds.put(R.id.info_text, 2);
    viewIds.put(R.id.info_detail_1, 3);
    viewIds.put(R.id.info_detail_2, 4);
    viewIds.put(R.id.info_status, 5);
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

  /**
   * Arguments go to ItemInfoBaseBinding unchanged and in this order: icon, title, detail, status.
   */
  public ItemInfoBinding(b_2 $component, View root, ImageView icon,
      TextView titleText, TextView detailText, TextView statusText) {
  super($component, root, 
  icon, 
  titleText, 
  detailText, 
  statusText);  }
}
