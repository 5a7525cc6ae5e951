/*
 * Concrete binding for a screen with a message text, a progress bar and a title. A static table
 * maps four view ids to indexes. The flag starts at 0; H clears it, K tests it, and M sets 0x1
 * then calls P(), each under the lock on this.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import n0.b_2;

public final class ProgressBinding extends ProgressBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Four ids map to indexes 1 to 4, with no entry for index 0.
		sViewsWithIds.put(2131296780, 1);
		sViewsWithIds.put(2131297380, 2);
		sViewsWithIds.put(2131297007, 3);
		sViewsWithIds.put(2131297008, 4);
	}

	public ProgressBinding(
		b_2 bindingComponent, View root,
			TextView message,
			ProgressBar progress,
			TextView title) {
		// Passes message, progress and title in ProgressBaseBinding's order.
		super(bindingComponent, root, message,  progress,  title);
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

	/**
	 * Writes exactly 0x1 under the lock, then calls P() outside it.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
