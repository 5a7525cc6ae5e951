/*
 * Binds a panel made of a progress bar, a ConstraintLayout and four text views.
 * ProgressPanelBindingBase also exposes three of them under second names. M sets a dirty flag and
 * calls P, H clears it, and K is true while the flag is nonzero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressPanelBinding extends ProgressPanelBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Five keys, with indices 1 to 5 in insertion order.
		sViewsWithIds.put(2131297282, 1);
		sViewsWithIds.put(2131297281, 2);
		sViewsWithIds.put(2131297255, 3);
		sViewsWithIds.put(2131297280, 4);
		sViewsWithIds.put(2131296422, 5);
	}

	public long mDirtyFlags;

	/**
	 * Of these views, the base also publishes progressBar as burstProgressBar, subtitleView as
	 * timeElapsedTv and footerView as timestampView.
	 */
	public ProgressPanelBinding(n0.b_2 bindingComponent, View root, ProgressBar progressBar, ConstraintLayout container, TextView titleView, TextView subtitleView, TextView detailView, TextView footerView) {
		super(bindingComponent, root, progressBar, container, titleView, subtitleView, detailView, footerView);
	}

	@Override
	public final void H() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	/**
	 * Returns false once H has run, or before M has ever set the flag, since a long field starts
	 * at 0.
	 */
	@Override
	public final boolean K() {
		synchronized (this) {
			if (mDirtyFlags != 0) return true;
		}

		return false;
	}

	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}
}
