package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ItemCardBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ImageView leftIcon;
	public final ConstraintLayout container;
	public final ImageView rightIcon;
	public final AppCompatTextView titleView;
	public final AppCompatTextView subtitleView;
	/** The row itself (container), as the row's click handler reads it. */
	public final ConstraintLayout itemLayout;

	static {
		CLASS_INIT = 0;
	}

	/**
	 * leftIcon and rightIcon share a type, as do titleView and subtitleView, so swapped arguments
	 * still compile. Callers must follow this exact order.
	 */
	public ItemCardBindingBase(n0.b_2 bindingComponent, View root, ImageView leftIcon, ConstraintLayout container, ImageView rightIcon, AppCompatTextView titleView, AppCompatTextView subtitleView) {
		super(0, root, bindingComponent);
		this.leftIcon = leftIcon;
		this.container = container;
		this.rightIcon = rightIcon;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.itemLayout = container;
	}

	/** Inflates the group_list_item layout and binds its views. */
	public static ItemCardBindingBase inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
		return (ItemCardBindingBase) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.group_list_item, root, attachToRoot, null);
	}

	/** The group row; its activated state marks the group selected (layout id check_indicator). */
	public ConstraintLayout getCheckIndicator() {
		return container;
	}
}
