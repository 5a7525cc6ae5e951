/*
 * Holds the swipe layout and its list as final fields, and adds a static inflate for its layout.
 * inflate casts the superclass's L result to this base type, so callers get the two fields without
 * a cast of their own.
 */
package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class RefreshContainerBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final SwipeRefreshLayout swipeRefresh;
	public final RecyclerView recyclerView;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * Fields are assigned in a different order than the parameters, but each one takes the
	 * parameter of the same type.
	 */
	public RefreshContainerBindingBase(View parent, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, n0.b_2 bindingComponent) {
		super(0, parent, bindingComponent);
		this.swipeRefresh = swipeRefresh;
		this.recyclerView = recyclerView;
	}

	/** Inflates the channel_list_frag layout and binds its views. */
	public static RefreshContainerBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		// If L returns some other binding class, this cast throws ClassCastException.
		return (RefreshContainerBindingBase) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.channel_list_frag, root, attachToRoot, null);
	}
}
