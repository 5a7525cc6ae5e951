package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class ImageTextBinding2 extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The icon image view. */
	public final ImageView iconImage;

	/** Container layout for image and text. */
	public final ConstraintLayout containerLayout;

	/** The title text view. */
	public final TextView titleText;

	/** The subtitle text view. */
	public final TextView subtitleText;

	/**
	 * Constructs the base class.
	 *
	 * @param root The top-most view in the resource.
	 * @param iconImage The icon image view.
	 * @param titleText The title text view.
	 * @param subtitleText The subtitle text view.
	 * @param containerLayout Container layout for image and text.
	 * @param bindingComponent Passed on to the base class.
	 */
	public ImageTextBinding2 (
		final View root,
		final ImageView iconImage,
		final TextView titleText,
		final TextView subtitleText,
		final ConstraintLayout containerLayout,
		final b_2 bindingComponent)
	{
		// Unlike most bindings here, the root comes first and the binding component last. Callers
		// must pass arguments in that order.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		// The fields are assigned in a different order from the parameters. Each is stored as
		// given, with no null check.
		this.iconImage = iconImage;
		this.containerLayout = containerLayout;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
	}
}
