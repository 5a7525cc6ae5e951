package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import android.support.v4.media.session.s_2;
import n0.b_2;

/**
 * The concrete implementation of {@link ReceiveMessageBindingBase}.
 */
public final class ReceiveMessageBindingImpl extends DetailBaseBinding
{
	/** The included layouts. */
	public static final s_2 sIncludes;

	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// 15 is one more than the highest slot number used in the tables below, 14.
		sIncludes = new s_2(
			15);

		// The names, slots and layouts arrays are matched by position, so they must keep the same
		// length and order. The include slots 1 and 2 come before the id slots, which start at 3.
		sIncludes.E(
			0,
			new String[] {"receive_image_view", "receive_image_text_view"},
			new int[] {1, 2},
			new int[] {R.layout.receive_image_view, R.layout.receive_image_text_view});

		sViewsWithIds = new SparseIntArray();

		// Each view id has its own slot. Putting the same id twice keeps only the later slot.
		sViewsWithIds.put(
			R.id.image_group,
			3);

		sViewsWithIds.put(
			R.id.notification_image_view,
			4);

		sViewsWithIds.put(
			R.id.image_info_group,
			5);

		sViewsWithIds.put(
			R.id.source_address_text_view,
			6);

		sViewsWithIds.put(
			2131297365,
			7);

		sViewsWithIds.put(
			2131297350,
			8);

		sViewsWithIds.put(
			R.id.data_group,
			9);

		sViewsWithIds.put(
			R.id.hex_text_view,
			10);

		sViewsWithIds.put(
			R.id.ascii_text_view,
			11);

		sViewsWithIds.put(
			R.id.binary_text_view,
			12);

		sViewsWithIds.put(
			R.id.data_info_group,
			13);

		sViewsWithIds.put(
			2131297353,
			14);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags;

	/**
	 * Clears the dirty flags and passes the call on to the included bindings.
	 */
	@Override
	public void H ()
	{
		// The lock covers only the flag write. The included bindings are reset after it is
		// released.
		synchronized (this) {
			mDirtyFlags = 0;
		}

		// Both included bindings are called without a null check, so they must be set.
		this.textBinding.I();
		this.infoBinding.I();
	}

	/**
	 * Checks whether the dirty flags are set or an included binding reports pending work.
	 *
	 * @return True if any dirty flag is set or an included binding returns true.
	 */
	@Override
	public boolean K ()
	{
		synchronized (this) {
			// A nonzero flag answers true at once, without asking the included bindings.
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		// The included bindings are asked in turn, and the first true ends the check.
		if (this.textBinding.K())
			return true;

		if (this.infoBinding.K())
			return true;

		return false;
	}

	/**
	 * Sets the dirty flags, passes the call on to the included bindings
	 * and then calls the base class's P().
	 */
	@Override
	public void M ()
	{
		synchronized (this) {
			// This assigns rather than ORs, so any flags set earlier are replaced by 4.
			mDirtyFlags = 4;
		}

		this.textBinding.M();
		this.infoBinding.M();

		// P() runs last, after this binding and both included bindings have had their flags set.
		P();
	}

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param imageGroup A constraint group.
	 * @param infoBinding Included binding.
	 * @param textBinding Included binding.
	 * @param headerGroup A constraint group.
	 * @param bodyGroup A constraint group.
	 * @param footerGroup A constraint group.
	 * @param notificationTextView A text view.
	 * @param sourceAddressTextView A text view.
	 * @param hexTextView A text view.
	 * @param asciiTextView A text view.
	 * @param binaryTextView A text view.
	 */
	public ReceiveMessageBindingImpl (
		final b_2 bindingComponent,
		final View root,
		final Group imageGroup,
		final ItemInfoBaseBinding infoBinding,
		final ItemTextBaseBinding textBinding,
		final Group headerGroup,
		final Group bodyGroup,
		final Group footerGroup,
		final TextView notificationTextView,
		final TextView sourceAddressTextView,
		final TextView hexTextView,
		final TextView asciiTextView,
		final TextView binaryTextView)
	{
		super(
			bindingComponent,
			root,
			imageGroup,
			infoBinding,
			textBinding,
			headerGroup,
			bodyGroup,
			footerGroup,
			notificationTextView,
			sourceAddressTextView,
			hexTextView,
			asciiTextView,
			binaryTextView);
	}
}
