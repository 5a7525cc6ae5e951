/*
 * Stores its layout's one ImageView as a final field after passing the root and binding component
 * to the superclass.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

public abstract class ImageBindingBase extends n0.f_2 {
	public static final int CLASS_INIT;
	public final ImageView imageView;

	static {
		CLASS_INIT = 0;
	}

	public ImageBindingBase(n0.b_2 bindingComponent, View root, ImageView imageView) {
		super(0, root, bindingComponent);
		this.imageView = imageView;
	}
}
