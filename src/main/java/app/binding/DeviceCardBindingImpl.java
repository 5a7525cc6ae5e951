package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

/**
 * The concrete implementation of {@link DeviceCardBinding}.
 */
public final class DeviceCardBindingImpl extends DeviceCardBinding
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// Slots 1 to 11 are each used once. Putting the same id twice keeps only the later slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			2131296291,
			1);

		sViewsWithIds.put(
			R.id.build_text,
			2);

		sViewsWithIds.put(
			R.id.package_label_text,
			3);

		sViewsWithIds.put(
			R.id.package_text,
			4);

		sViewsWithIds.put(
			R.id.sub_label_text,
			5);

		sViewsWithIds.put(
			2131296655,
			6);

		sViewsWithIds.put(
			R.id.hardware_label_text,
			7);

		sViewsWithIds.put(
			R.id.build_label_text,
			8);

		sViewsWithIds.put(
			R.id.hardware_text,
			9);

		sViewsWithIds.put(
			R.id.sub_text,
			10);

		sViewsWithIds.put(
			R.id.footer_text,
			11);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags;

	/**
	 * Clears the dirty flags.
	 */
	@Override
	public void H ()
	{
		synchronized (this) {
			// With no included bindings, clearing this field is the whole reset.
			mDirtyFlags = 0;
		}
	}

	/**
	 * Checks whether the dirty flags are set.
	 *
	 * @return True if any dirty flag is set.
	 */
	@Override
	public boolean K ()
	{
		synchronized (this) {
			// This flag is the only source of a true answer.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the dirty flags and then calls the base class's P().
	 */
	@Override
	public void M ()
	{
		synchronized (this) {
			// This assigns rather than ORs, so any earlier flags become 1.
			mDirtyFlags = 1;
		}
		// P() runs after the flag is set, so K() already returns true.
		P();
	}

	/**
	 * Constructs the concrete implementation.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param titleText The title text view.
	 * @param buildText The subtitle text view.
	 * @param packageText The value text view.
	 * @param subText The label text view.
	 * @param hardwareText The detail text view.
	 * @param containerLayout The container layout view.
	 * @param footerText The footer text view.
	 */
	public DeviceCardBindingImpl (
			final b_2 bindingComponent,
			final View root,
			final TextView titleText,
			final TextView buildText,
			final TextView packageText,
			final TextView subText,
			final TextView hardwareText,
			final ConstraintLayout containerLayout,
			final TextView footerText)
	{
		// In the base, buildText, packageText, subText and hardwareText end up in subtitleText,
		// valueText, labelText and detailText.
		super(
				bindingComponent,
				root,
				titleText,
				buildText,
				packageText,
				subText,
				hardwareText,
				containerLayout,
				footerText);
	}
}
