/*
 * Pairs the two-image base binding with a two-entry id table and a dirtyFlags value that H, K and
 * M share under the instance lock.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import n0.b_2;

public final class ImagePairBinding extends ImagePairBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.audio_volume, 1);
    viewIds.put(R.id.microphone_volume, 2);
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
      // Returns true for any nonzero value, e.g. 1 after M, and false after H.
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
    // Overwrites rather than sets a bit: any earlier value becomes 1, and P() is then called
    // outside the lock.
    P();
  }

  public ImagePairBinding(b_2 $component, View root, ImageView firstImage,
      ImageView secondImage) {
  super($component, root, 
  firstImage, 
  secondImage);  }
}
