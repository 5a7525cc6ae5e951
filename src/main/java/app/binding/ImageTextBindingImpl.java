package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

/**
 * The concrete implementation of {@link ImageTextBinding2}.
 */
public final class ImageTextBindingImpl extends ImageTextBinding2
{
	/** A sparse array of resource IDs to bind. */
	public static final SparseIntArray sViewsWithIds;

	static
	{
		// Slots 1 to 3 are each used once. Putting the same id twice keeps only the later slot.
		sViewsWithIds = new SparseIntArray();

		sViewsWithIds.put(
			R.id.icon_image,
			1);

		sViewsWithIds.put(
			2131297308,
			2);

		sViewsWithIds.put(
			R.id.subtitle_text,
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
	 * @param root The top-most view in the resource.
	 * @param iconImage The icon image view.
	 * @param titleText The title text view.
	 * @param subtitleText The subtitle text view.
	 * @param containerLayout Container layout for image and text.
	 * @param bindingComponent Passed on to the base class.
	 */
	public ImageTextBindingImpl (
		final View root,
		final ImageView iconImage,
		final TextView titleText,
		final TextView subtitleText,
		final ConstraintLayout containerLayout,
		final b_2 bindingComponent)
	{
		// The arguments keep the base order: root first, binding component last.
		super(
			root,
			iconImage,
			titleText,
			subtitleText,
			containerLayout,
			bindingComponent);
	}
}
