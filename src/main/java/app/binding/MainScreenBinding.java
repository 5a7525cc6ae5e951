/*
 * Binds the playback screen: an app bar, three image buttons, a progress bar, a title and a
 * subtitle, a list and a toolbar. Like the other bindings, it keeps a dirty flag that M sets
 * before calling P, H clears, and K tests.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class MainScreenBinding extends MainScreenBindingBase {
	public static final SparseIntArray sViewsWithIds;

	static {
		// view ids mapped to their binding index
		sViewsWithIds = new SparseIntArray();
		// Eleven keys, with indices 1 to 11 in insertion order; this key is also index 1 in
		// PhotoDetailBinding's table.
		sViewsWithIds.put(2131296376, 1);
		sViewsWithIds.put(2131296998, 2);
		sViewsWithIds.put(2131296475, 3);
		sViewsWithIds.put(2131296997, 4);
		sViewsWithIds.put(2131296993, 5);
		sViewsWithIds.put(2131296838, 6);
		sViewsWithIds.put(2131296836, 7);
		sViewsWithIds.put(2131296839, 8);
		sViewsWithIds.put(2131296837, 9);
		sViewsWithIds.put(2131296835, 10);
		sViewsWithIds.put(2131296834, 11);
	}

	public long mDirtyFlags;

	/**
	 * The buttons arrive as start, center and end. The base stores them as firstButton,
	 * secondButton and thirdButton, so getPlayPauseButton returns the center one.
	 */
	public MainScreenBinding(n0.b_2 bindingComponent, View root, AppBarLayout appBar, ImageButton startButton, ImageButton centerButton, ProgressBar progressBar, ImageButton endButton, TextView title, TextView subtitleView, RecyclerView list, Toolbar toolbar) {
		super(bindingComponent, root, appBar, startButton, centerButton, progressBar, endButton, title, subtitleView, list, toolbar);
	}

	@Override
	public final void H() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}

	@Override
	public final boolean K() {
		synchronized (this) {
			if (mDirtyFlags != 0) return true;
		}

		return false;
	}

	/**
	 * Sets the flag to 1, not OR-ed into earlier bits, so any earlier nonzero value is
	 * overwritten.
	 */
	@Override
	public final void M() {
		synchronized (this) {
			mDirtyFlags = 1;
		}
		P();
	}
}
