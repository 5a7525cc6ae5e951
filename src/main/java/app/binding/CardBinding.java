/*
 * Concrete card binding over CardBaseBinding's container, two images and caption. It adds a static
 * table of three layout ids and a dirtyFlags value that M sets, K tests and H clears, each under
 * the instance lock.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class CardBinding extends CardBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.icon_image, 1);
    viewIds.put(R.id.caption_text, 2);
    viewIds.put(R.id.button_info, 3);
  }

  /**
   * 0 means no change is pending. H stores only 0 and M only 1, so through these methods K sees
   * exactly 0 or 1.
   */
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
    // Runs after the synchronized block exits, so the monitor is not held during this call.
    P();
  }

  public CardBinding(b_2 $component, View root, ConstraintLayout container,
      ImageView leftImage, ImageView rightImage, AppCompatTextView caption) {
  super($component, root, 
  container, 
  leftImage, 
  rightImage, 
  caption);  }
}
