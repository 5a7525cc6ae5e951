/*
 * Concrete binding for a bar of three image buttons inside a ConstraintLayout. It keeps a static
 * id-to-index table and a dirty flag. H clears the flag, K reports whether it is nonzero, and M
 * sets 0x1 and calls P(), each under the lock on this. The flag has no initializer, so it is 0
 * until M() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class PlaybackControlsBinding extends ControlBarBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Five ids map to indexes 1 to 5. The same id can appear in another class's table with a
		// different index.
		sViewsWithIds.put(2131296655, 1);
		sViewsWithIds.put(2131296640, 2);
		sViewsWithIds.put(2131297180, 3);
		sViewsWithIds.put(2131297302, 4);
		sViewsWithIds.put(2131296656, 5);
	}

	public PlaybackControlsBinding(
		b_2 bindingComponent, View root,
			ConstraintLayout layout,
			ImageButton btnNext,
			ImageButton btnPlayPause,
			ImageButton btnPrev) {
		// Passes layout, next, play/pause and previous buttons on in ControlBarBinding's parameter
		// order.
		super(bindingComponent, root, layout,  btnNext,  btnPlayPause,  btnPrev);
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
	 * Sets exactly 0x1, then calls P() outside the lock.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
