/*
 * Concrete card binding whose header and body come from two included layouts. Construction fetches
 * the views into an array, links both nested bindings back to this one, clears tags, and calls
 * M(). Each of H, K and M acts on this binding's flag first and then on the header and body
 * bindings.
 */
package app.binding;

import android.support.v4.media.session.s_2;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

public final class DeviceDetailBinding extends DeviceCardBinding2  {

	// included layouts: header at index 2, body at index 3
	public static final s_2 sIncludes = new s_2(4);
	static {
		// Names, slots and resource ids are parallel arrays: the first entry of each describes the
		// header (slot 2), the second the body (slot 3).
		sIncludes.E(1, 
			new String[] {"about_frag_card_view_device_header","about_frag_card_view_device_body"},
			new int[] {2,3},
			new int[] {2131492898,
						2131492897});
	}

	public DeviceDetailBinding(View root) {
		// The count 4 covers slots 0 to 3, all of which the private constructor reads.
		this(root, O(root, 4, sIncludes, null));
	}

	// the views are mapped before the super constructor runs
	private DeviceDetailBinding(View root, Object[] bindings) {
		// Slot 0 is the CardView, 1 the LinearLayout, 2 the header and 3 the body. Note that super
		// takes them in body, card, header order.
		super(null, root, (TitleBaseBinding) bindings[3], (CardView) bindings[0], (DeviceBaseBinding) bindings[2]);
		if (this.deviceBody != null) {
			// Each nested binding gets this in its i field only when its slot was non-null.
			this.deviceBody.i = this;
		}
		this.cardView.setTag(null);
		if (this.deviceHeader != null) {
			this.deviceHeader.i = this;
		}
		((LinearLayout) bindings[1]).setTag(null);
		// The field initializer has already set all ones. M() replaces that with 0x4, so K() right
		// after construction sees 0x4.
		R(root);
		M();
	}

	/**
	 * Clears this binding's flag under the lock, then calls I() on the header and then the body,
	 * outside the lock.
	 */
	@Override
	public final void H() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
		deviceHeader.I();
		deviceBody.I();
	}
	// dirty flag
	public long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * Checks its own flag under the lock, then asks the header and then the body. It stops at the
	 * first true.
	 */
	@Override
	public final boolean K() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		if (deviceHeader.K()) {
			return true;
		}
		if (deviceBody.K()) {
			return true;
		}
		return false;
	}

	/**
	 * Sets the flag to 0x4 and forwards M() to the header and body. Only after that does it call
	 * P().
	 */
	@Override
	public final void M() {
		synchronized(this) {
				mDirtyFlags = 0x4L;
		}
		this.deviceHeader.M();
		this.deviceBody.M();
		P();
	}
}
