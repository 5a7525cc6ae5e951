package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class DeviceCardBinding extends f_2
{
	/** The title text view. */
	public final TextView titleText;

	/** The subtitle text view. */
	public final TextView subtitleText;

	/** The value text view. */
	public final TextView valueText;

	/** The label text view. */
	public final TextView labelText;

	/** The detail text view. */
	public final TextView detailText;

	/** The container layout view. */
	public final ConstraintLayout containerLayout;

	/** The footer text view. */
	public final TextView footerText;

	/**
	 * Constructs the base class.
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
	public DeviceCardBinding (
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
		// The first argument is 0 because this binding holds no included bindings.
		super(0, root, bindingComponent);
		this.titleText = titleText;
		// The parameters land in fields with other names: buildText goes to subtitleText,
		// packageText to valueText, subText to labelText and hardwareText to detailText.
		this.subtitleText = buildText;
		this.valueText = packageText;
		this.labelText = subText;
		this.detailText = hardwareText;
		this.containerLayout = containerLayout;
		this.footerText = footerText;
	}
}
