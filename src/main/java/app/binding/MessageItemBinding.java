package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class MessageItemBinding extends f_2
{
	/** The icon image view. */
	public final ImageView iconImage;

	/** The title text view. */
	public final TextView titleText;

	/** The subtitle text view. */
	public final TextView subtitleText;

	/** The detail text view. */
	public final TextView detailText;

	/** The footer text view. */
	public final TextView footerText;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param iconImage The icon image view.
	 * @param titleText The title text view.
	 * @param subtitleText The subtitle text view.
	 * @param detailText The detail text view.
	 * @param footerText The footer text view.
	 */
	public MessageItemBinding (
			final b_2 bindingComponent,
			final View root,
			final ImageView iconImage,
			final TextView titleText,
			final TextView subtitleText,
			final TextView detailText,
			final TextView footerText)
	{
		// The first argument is 0 because this binding holds no included bindings.
		super(0, root, bindingComponent);
		// The views are stored as given, with no null check, so a null view stays null.
		this.iconImage = iconImage;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.detailText = detailText;
		this.footerText = footerText;
	}
}
