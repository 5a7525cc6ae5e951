/*
 * Adds per-instance change state to BadgeBaseBinding. H, K and M share one dirtyFlags value under
 * the instance's monitor, and a static table pairs two layout ids with small indexes.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class BadgeBinding extends BadgeBaseBinding {

  /**
   * Filled once when the class loads. Indexes start at 1, so the 0 that SparseIntArray.get returns
   * for an unknown id never matches an entry.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.container, 1);
    viewIds.put(R.id.label_badge, 2);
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

  public BadgeBinding(b_2 $component, View root, ConstraintLayout container,
      ImageView icon, TextView label) {
  super($component, root, 
  container, 
  icon, 
  label);  }
}
