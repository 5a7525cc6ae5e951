/*
 * Abstract holder for an icon and three text views (title, subtitle, value). The constructor
 * passes 0, the root and the component to f_2, then stores the views in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class ImageTextBaseBinding extends f_2  {

	public final ImageView icon;
	public final TextView title;
	public final TextView subtitle;
	public final TextView value;

	public ImageTextBaseBinding(b_2 bindingComponent, View root, 
		ImageView icon,
		TextView title,
		TextView subtitle,
		TextView value) {
		super(0, root, bindingComponent);
		this.icon = icon;
		this.title = title;
		this.subtitle = subtitle;
		this.value = value;
	}
}
