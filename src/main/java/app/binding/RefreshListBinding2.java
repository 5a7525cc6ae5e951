/*
 * Concrete refresh-list binding with two indexed ids and the shared dirtyFlags handling in H, K
 * and M.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import n0.b_2;

public final class RefreshListBinding2 extends RefreshListBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Indexes 1 and 2. An id missing from the table reads as 0.
    viewIds.put(R.id.refresh_item_list, 1);
    viewIds.put(R.id.swipe_container, 2);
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

  public RefreshListBinding2(View root, RecyclerView itemList, SwipeRefreshLayout refreshLayout,
      b_2 $component) {
  // Mirrors the base class's argument order, root first and component last, unlike the other
  // bindings in this package.
  super(root, 
  itemList, 
  refreshLayout, 
  $component);  }
}
