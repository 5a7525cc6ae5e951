/*
 * Concrete binding whose constructor forwards its count, root view and component unchanged. It
 * maps two view ids and keeps a dirty flag that H clears, K tests, and M sets to 0x1 before
 * calling P().
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

public final class ListItemBinding extends FabBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Two ids map to indexes 1 and 2; index 0 is absent.
		sViewsWithIds.put(2131296415, 1);
		sViewsWithIds.put(2131297358, 2);
	}

	public ListItemBinding(int localFieldCount, View root, Object bindingComponent) {
		// Unlike the other concrete bindings here, it takes the raw count, root and component and
		// passes them straight on.
		super(localFieldCount, root, bindingComponent);
	}
	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public long mDirtyFlags;

	@Override
	public final boolean K() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
