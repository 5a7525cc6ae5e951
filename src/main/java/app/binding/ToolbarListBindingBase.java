/*
 * Holds the permission screen's RecyclerView and toolbar as final fields, and exposes the list
 * again through a final getter that returns the same reference as the field.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ToolbarListBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final RecyclerView recyclerView;
	public final Toolbar toolbar;

	static {
		CLASS_INIT = 0;
	}

	public ToolbarListBindingBase(n0.b_2 bindingComponent, View root, RecyclerView recyclerView, Toolbar toolbar) {
		super(0, root, bindingComponent);
		this.recyclerView = recyclerView;
		this.toolbar = toolbar;
	}

	/** The permission list (layout id permission_list). */
	public final RecyclerView getPermissionList() {
		return recyclerView;
	}
}
