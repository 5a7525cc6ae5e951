package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class ButtonBarBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The container layout view. */
	public final ConstraintLayout containerLayout;

	/** The footer layout view. */
	public final ConstraintLayout footerLayout;

	/** The title text view. */
	public final TextView titleText;

	/** The action button. */
	public final Button actionButton;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param containerLayout The container layout view.
	 * @param footerLayout The footer layout view.
	 * @param titleText The title text view.
	 * @param actionButton The action button.
	 */
	public ButtonBarBinding (
		final b_2 bindingComponent,
		final View root,
		final ConstraintLayout containerLayout,
		final ConstraintLayout footerLayout,
		final TextView titleText,
		final Button actionButton)
	{
		// The first argument is 0, as in every binding here that holds no included bindings.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		// The views are stored as given. No null check is made, so a null view stays null.
		this.containerLayout = containerLayout;
		this.footerLayout = footerLayout;
		this.titleText = titleText;
		this.actionButton = actionButton;
	}
}
