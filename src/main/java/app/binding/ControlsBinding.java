/*
 * Concrete binding for the controls panel. It keeps a static table from view ids to binding
 * indexes and a single long of dirty bits. H clears the bits, K reports whether any bit is set,
 * and M sets one bit before calling P(). All three take the lock on this to touch the flag. The
 * flag has no initializer, so it starts at 0 and K() returns false until M() runs.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import n0.b_2;

public final class ControlsBinding extends ControlsBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Keys are view ids and values are binding indexes 1 to 10; index 0 has no entry. Tables
		// are per class, so the same id can map to a different index in another binding.
		sViewsWithIds.put(2131296478, 1);
		sViewsWithIds.put(2131297005, 2);
		sViewsWithIds.put(2131296659, 3);
		sViewsWithIds.put(2131296658, 4);
		sViewsWithIds.put(2131296801, 5);
		sViewsWithIds.put(2131296803, 6);
		sViewsWithIds.put(2131296802, 7);
		sViewsWithIds.put(2131296804, 8);
		sViewsWithIds.put(2131296455, 9);
		sViewsWithIds.put(2131296467, 10);
	}

	public ControlsBinding(
		b_2 bindingComponent, View root,
			ImageView imgFirst,
			ImageView imgSecond,
			Button btnFirst,
			Button btnSecond,
			Button btnThird,
			Button btnFourth,
			NestedScrollView controlsScroll) {
		// Forwards all seven views unchanged to ControlsBaseBinding, which stores them.
		super(bindingComponent, root, imgFirst,  imgSecond,  btnFirst,  btnSecond,  btnThird,  btnFourth,  controlsScroll);
	}
	/**
	 * Clears every dirty bit under the lock on this. A later K() then returns false until M() sets
	 * a bit again.
	 */
	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	public long mDirtyFlags;

	/**
	 * Only the flag read happens inside the lock. Any nonzero value, such as 0x1 after M(), yields
	 * true.
	 */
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
	 * Overwrites the flag with exactly 0x1, dropping any other bits. It then calls P() after
	 * releasing the lock.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
