/*
 * Keeps the check row's four child views in final fields that the constructor fills once from
 * CheckItemBinding's arguments. The view root and binding component go to the superclass
 * constructor behind a leading 0, the same order every binding base here uses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckItemBindingBase extends n0.f_2 {
	/**
	 * Assigned 0 in the static block below, so it reads the same as NO_ID.
	 */
	public static final int CLASS_INIT;
	/** The class-init value as the member list adapter reads it (as BadgeBaseBinding.NO_ID). */
	public static final int NO_ID = 0;
	public final MaterialCheckBox checkBox;
	public final ImageView imageView;
	public final TextView titleView;
	public final TextView subtitleView;

	static {
		CLASS_INIT = 0;
	}

	public CheckItemBindingBase(n0.b_2 bindingComponent, View root, MaterialCheckBox check_box, ImageView imageView, TextView titleView, TextView subtitleView) {
		super(0, root, bindingComponent);
		this.checkBox = check_box;
		this.imageView = imageView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
}
