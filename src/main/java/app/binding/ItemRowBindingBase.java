/*
 * Stores the row container, its title text and its icon as final fields. The constructor fills
 * each field once, after handing the root and binding component to the superclass with a leading
 * 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ItemRowBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ConstraintLayout container;
	public final AppCompatTextView titleView;
	public final ImageView iconView;

	static {
		CLASS_INIT = 0;
	}

	public ItemRowBindingBase(n0.b_2 bindingComponent, View root, ConstraintLayout container, AppCompatTextView titleView, ImageView iconView) {
		super(0, root, bindingComponent);
		this.container = container;
		this.titleView = titleView;
		this.iconView = iconView;
	}
}
