package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import android.support.v4.media.session.s_2;
import n0.b_2;

/**
 * The concrete implementation of {@link SentMessageBindingBase}.
 */
public final class SentMessageBindingImpl extends SentMessageBindingBase
{
	/** The included layouts. */
	public static final s_2 sIncludes;

	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// 16 is one more than the highest slot number used in the tables below, 15.
		sIncludes = new s_2(
			16);

		// The names, slots and layouts arrays are matched by position, so they must keep the same
		// length and order. The include slots 1 and 2 come before the id slots, which start at 3.
		sIncludes.E(
			0,
			new String[] {"sent_image_view", "sent_image_text_view"},
			new int[] {1, 2},
			new int[] {R.layout.sent_image_view, R.layout.sent_image_text_view});

		sViewsWithIds = new SparseIntArray();

		// Slots 3 to 15 are each used once. Putting the same id twice keeps only the later slot.
		sViewsWithIds.put(
			R.id.device_group,
			3);

		sViewsWithIds.put(
			R.id.notification_image_view,
			4);

		sViewsWithIds.put(
			R.id.device_info_group,
			5);

		sViewsWithIds.put(
			2131297365,
			6);

		sViewsWithIds.put(
			R.id.destination_text_view,
			7);

		sViewsWithIds.put(
			R.id.override_button,
			8);

		sViewsWithIds.put(
			2131297350,
			9);

		sViewsWithIds.put(
			R.id.data_size_group,
			10);

		sViewsWithIds.put(
			R.id.original_data_size_text_view,
			11);

		sViewsWithIds.put(
			2131296633,
			12);

		sViewsWithIds.put(
			R.id.message_group,
			13);

		sViewsWithIds.put(
			R.id.authorization_button,
			14);

		sViewsWithIds.put(
			2131297353,
			15);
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

		// The status binding is reset before the message item. Both are called without a null
		// check.
		this.imageBinding.I();
		this.fullBinding.I();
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

		// The first true ends the check, so the message item is asked only when the status binding
		// reports false.
		if (this.imageBinding.K())
			return true;

		if (this.fullBinding.K())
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

		this.imageBinding.M();
		this.fullBinding.M();

		// P() runs last, after this binding and both included bindings have had their flags set.
		P();
	}

	/**
	 * Constructs the implementation.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param deviceGroup A constraint group.
	 * @param messageItemBinding Included binding.
	 * @param headerGroup A constraint group.
	 * @param bodyGroup A constraint group.
	 * @param statusBinding Included binding.
	 * @param foooterGroup A constraint group.
	 * @param destinationTextView A text view.
	 * @param originalDataSizeTextView A text view.
	 * @param securityNoticeImageView A text view.
	 * @param notificationTextView A text view.
	 * @param notificationImageView A text view.
	 * @param overrideButton A text view.
	 */
	public SentMessageBindingImpl (
		final b_2 bindingComponent,
		final View root,
		final Group deviceGroup,
		final MessageItemBinding messageItemBinding,
		final Group headerGroup,
		final Group bodyGroup,
		final StatusBarBinding statusBinding,
		final Group foooterGroup,
		final TextView destinationTextView,
		final TextView originalDataSizeTextView,
		final TextView securityNoticeImageView,
		final TextView notificationTextView,
		final TextView notificationImageView,
		final TextView overrideButton)
	{
		// The arguments are forwarded in the order received. Their types, not their names, must
		// line up with the base parameters.
		super(
			bindingComponent,
			root,
			deviceGroup,
			messageItemBinding,
			headerGroup,
			bodyGroup,
			statusBinding,
			foooterGroup,
			destinationTextView,
			originalDataSizeTextView,
			securityNoticeImageView,
			notificationTextView,
			notificationImageView,
			overrideButton);
	}
}
