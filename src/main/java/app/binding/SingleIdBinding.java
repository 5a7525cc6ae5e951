/*
 * Indexes one layout id and keeps the shared dirtyFlags handling over FabBaseBinding. Unlike the
 * others, its constructor takes an int, the root view and an untyped extra object.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;

public final class SingleIdBinding extends FabBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.action_settings, 1);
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

  public SingleIdBinding(int localFieldCount, View root, Object extra) {
  // All three arguments are forwarded unchanged, and this class stores no views of its own.
  super(localFieldCount, root, 
   extra);  }
}
