package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

/**
 * The concrete implementation of {@link ButtonBarBinding}.
 */
public final class ButtonBarBindingImpl extends ButtonBarBinding
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// Slots 1 to 3 are each used once, and slot 0 is not listed. Putting the same id twice
		// keeps only the later slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			2131296532,
			1);

		sViewsWithIds.put(
			R.id.footer_layout,
			2);

		sViewsWithIds.put(
			R.id.footer_title_text,
			3);
	}

	/** The dirty flags; accessed while synchronized on this binding. */
	public long mDirtyFlags;

	/**
	 * Clears the dirty flags.
	 */
	@Override
	public void H ()
	{
		// With no included bindings, clearing this field is the whole reset.
		synchronized (this) {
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
			// This assigns rather than ORs, so earlier flags are replaced by 1 and not added to.
			mDirtyFlags = 1;
		}
		// The flag is set first, so K() returns true from here until the flags are cleared.
		P();
	}

	/**
	 * Constructs the implementation.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param containerLayout The container layout view.
	 * @param footerLayout The footer layout view.
	 * @param titleText The title text view.
	 * @param actionButton The action button.
	 */
	public ButtonBarBindingImpl (
		final b_2 bindingComponent,
		final View root,
		final ConstraintLayout containerLayout,
		final ConstraintLayout footerLayout,
		final TextView titleText,
		final Button actionButton)
	{
		super(
			bindingComponent,
			root,
			containerLayout,
			footerLayout,
			titleText,
			actionButton);
	}
}
