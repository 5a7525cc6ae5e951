/*
 * Concrete list-panel binding. A static table indexes seven layout ids, one more than the six
 * views the constructor passes on, and dirtyFlags tracks pending changes through H, K and M.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;

public final class ListPanelBinding extends ListPanelBaseBinding {

  /**
   * Indexes 1 to 7 follow insertion order. A put on an existing key replaces its index rather than
   * adding a second entry.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.list_header, 1);
    viewIds.put(R.id.button_back, 2);
    viewIds.put(R.id.header_text, 3);
    viewIds.put(R.id.button_menu, 4);
    viewIds.put(R.id.list_loading_bar, 5);
    viewIds.put(R.id.item_list, 6);
    viewIds.put(R.id.list_title_text, 7);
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

  public ListPanelBinding(b_2 $component, View root,
      ImageButton backButton, ImageButton menuButton, ProgressBar loadingBar,
      RecyclerView itemList, TextView titleText, TextView subtitleText) {
  // Forwards the six views in the base constructor's order. The component and root come first, as
  // in the other bindings.
  super($component, root, 
  backButton, 
  menuButton, 
  loadingBar, 
  itemList, 
  titleText, 
  subtitleText);  }
}
