/*
 * Holds the layout's ConstraintLayout root and its RecyclerView as final fields, filled once by
 * the constructor. The two getters return those same references, so a caller gets the same object
 * from a field or from its getter.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ContainerBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ConstraintLayout container;
	public final RecyclerView recyclerView;

	static {
		CLASS_INIT = 0;
	}

	public ContainerBindingBase(n0.b_2 bindingComponent, View root, ConstraintLayout container, RecyclerView recyclerView) {
		super(0, root, bindingComponent);
		this.container = container;
		this.recyclerView = recyclerView;
	}
	/** The call widget's channel list (layout id rv_call_widget_list2). */
	public RecyclerView getRvCallWidgetList2() {
		return recyclerView;
	}

	/** The call widget's root (layout id cw_root). */
	public ConstraintLayout getCwRoot() {
		return container;
	}
}
