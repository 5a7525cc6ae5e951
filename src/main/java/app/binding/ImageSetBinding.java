/*
 * Same dirty-flag handling as the other bindings, over a base that receives two ImageViews. A
 * static table maps four image ids to indexes 1 through 4.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import n0.b_2;

public final class ImageSetBinding extends ImagePairBindingBase {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.image_one, 1);
    viewIds.put(R.id.image_two, 2);
    viewIds.put(R.id.image_three, 3);
    viewIds.put(R.id.image_four, 4);
  }

  /**
   * Java starts it at 0; H writes 0 and M writes 1.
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
    P();
  }

  /**
   * firstImage and secondImage go to the base constructor after the component and root, in that
   * order.
   */
  public ImageSetBinding(b_2 $component, View root, ImageView firstImage, ImageView secondImage) {
  super($component, root, 
  firstImage, 
  secondImage);  }
}
