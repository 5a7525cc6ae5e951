/*
 * Concrete binding for a toolbar row with a back button, a ConstraintLayout and a title text view.
 * A static table maps two view ids to indexes. H clears the dirty flag, K tests it, and M sets 0x1
 * then calls P(), each under the lock on this. The flag has no initializer, so it is 0 until M()
 * runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class ToolbarItemBinding extends ToolbarActionBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		// Two ids map to indexes 1 and 2; index 0 has no entry.
		sViewsWithIds.put(2131297318, 1);
		sViewsWithIds.put(2131296417, 2);
	}

	public ToolbarItemBinding(
		b_2 bindingComponent, View root,
			ImageButton btnBack,
			ConstraintLayout toolbarApp,
			AppCompatTextView txtTitle) {
		// Forwards the back button, layout and title to ToolbarActionBinding in that order.
		super(bindingComponent, root, btnBack,  toolbarApp,  txtTitle);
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
	 * Writes exactly 0x1, dropping any other bits, and calls P() only after the lock is released.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
