/*
 * Concrete binding for a player panel: three buttons, a progress bar and six text views. A static
 * table maps ten view ids to indexes 1 to 10. The dirty flag is guarded by the lock on this. H
 * zeroes it, K returns true for any nonzero value, and M sets 0x1 then calls P(). The flag starts
 * at 0 because it has no initializer.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import n0.b_2;

public final class PlayerControlsBinding2 extends PlayerControlsBaseBinding  {

	// view ids mapped to their binding indexes
	public static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		// Ten ids map to indexes 1 to 10, one per view parameter; index 0 has no entry.
		sViewsWithIds.put(2131297336, 1);
		sViewsWithIds.put(2131297338, 2);
		sViewsWithIds.put(2131297363, 3);
		sViewsWithIds.put(2131297364, 4);
		sViewsWithIds.put(2131297334, 5);
		sViewsWithIds.put(2131297335, 6);
		sViewsWithIds.put(2131296600, 7);
		sViewsWithIds.put(2131296412, 8);
		sViewsWithIds.put(2131296409, 9);
		sViewsWithIds.put(2131296413, 10);
	}

	public PlayerControlsBinding2(
		b_2 bindingComponent, View root,
			Button btnPrev,
			Button btnNext, Button btnPlayPause,
			ProgressBar progress,
			TextView txtArtist,
			TextView txtVolume, TextView txtSpeed,
			TextView txtApp, TextView txtAlbum,
			TextView txtPlayerTrack) {
		// Forwards the ten views unchanged and in parameter order to PlayerControlsBaseBinding.
		super(bindingComponent, root, btnPrev,  btnNext,  btnPlayPause,  progress,  txtArtist,  txtVolume,  txtSpeed,  txtApp,  txtAlbum,  txtPlayerTrack);
	}
	/**
	 * Clearing the flag makes K() return false until M() runs again.
	 */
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
	 * Overwrites the flag with exactly 0x1, losing earlier bits, then calls P() after the lock is
	 * released.
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x1L;
		}
		P();
	}
}
