package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class AboutBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The included config card binding. */
	public final CardBinding2 configCard;

	/** The included device card binding. */
	public final DeviceCardBinding2 deviceCard;

	/** The included legal card binding. */
	public final LegalCardBinding legalCard;

	/** The content host layout. */
	public final LinearLayout contentLayout;

	/** The toolbar at the top of the screen. */
	public final Toolbar toolbar;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param configCard The included config card binding.
	 * @param deviceCard The included device card binding.
	 * @param legalCard The included legal card binding.
	 * @param contentLayout The content host layout.
	 * @param toolbar The toolbar at the top of the screen.
	 */
	public AboutBinding (
		final b_2 bindingComponent,
		final View root,
		final CardBinding2 configCard,
		final DeviceCardBinding2 deviceCard,
		final LegalCardBinding legalCard,
		final LinearLayout contentLayout,
		final Toolbar toolbar)
	{
		// 3 matches the three included card bindings held here. Bindings with no included bindings
		// pass 0.
		super(3, root, bindingComponent);
		// These are stored as given, with no null check. The subclass links the included cards
		// only when they are non-null.
		this.configCard = configCard;
		this.deviceCard = deviceCard;
		this.legalCard = legalCard;
		this.contentLayout = contentLayout;
		this.toolbar = toolbar;
	}
}
