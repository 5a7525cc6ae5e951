/*
 * Holds the root ConstraintLayout, the image and two text views as final fields. The constructor
 * reorders its arguments for the superclass into 0, parent view, binding component, matching the
 * other bases.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ImageTextBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ConstraintLayout rootLayout;
	public final ImageView imageView;
	public final TextView titleView;
	public final TextView subtitleView;

	static {
		CLASS_INIT = 0;
	}

	public ImageTextBindingBase(View parent, ImageView imageView, TextView titleView, TextView subtitleView, ConstraintLayout rootLayout, n0.b_2 bindingComponent) {
		super(0, parent, bindingComponent);
		this.rootLayout = rootLayout;
		this.imageView = imageView;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}
}
