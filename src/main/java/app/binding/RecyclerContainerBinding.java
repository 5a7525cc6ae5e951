package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class RecyclerContainerBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The container layout view. */
	public final ConstraintLayout containerLayout;

	/** The list view. */
	public final RecyclerView recyclerView;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param containerLayout The container layout view.
	 * @param recyclerView The list view.
	 */
	public RecyclerContainerBinding (
		final b_2 bindingComponent,
		final View root,
		final ConstraintLayout containerLayout,
		final RecyclerView recyclerView)
	{
		// The first argument is 0, as in the bindings here that hold no included bindings.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		// Both views are stored as given, with no null check.
		this.containerLayout = containerLayout;
		this.recyclerView = recyclerView;
	}

	/** Inflates the dpad_channel_list_fragment layout and binds its views. */
	public static RecyclerContainerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (RecyclerContainerBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.dpad_channel_list_fragment, root, attachToRoot, null);
	}
}
