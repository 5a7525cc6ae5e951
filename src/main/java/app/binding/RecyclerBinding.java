package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;
import n0.f_2;

/**
 * An abstract base class that binds a layout to its views.
 */
public abstract class RecyclerBinding extends f_2
{
	public static final int BINDING_ROOT_INDEX = 0;

	/** The list view. */
	public final RecyclerView recyclerView;

	/**
	 * Constructs the base class.
	 *
	 * @param bindingComponent Passed on to the base class.
	 * @param root The top-most view in the resource.
	 * @param recyclerView The list view.
	 */
	public RecyclerBinding (
		final b_2 bindingComponent,
		final View root,
		final RecyclerView recyclerView)
	{
		// The first argument is 0, as for the other bindings without included bindings. The list
		// is stored as given.
		super(BINDING_ROOT_INDEX, root, bindingComponent);
		this.recyclerView = recyclerView;
	}

	/** Inflates the recents_list_frag layout and binds its views. */
	public static RecyclerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (RecyclerBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.recents_list_frag, root, attachToRoot, null);
	}

	/** The recent calls list (layout id rv_recent_list). */
	public RecyclerView getRvRecentList() {
		return recyclerView;
	}
}
