/*
 * Holds one image view and two text views of an inflated layout in final fields. The constructor
 * first hands 0, the root view and the component to f_2, then stores the three views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class AlbumBaseBinding extends f_2  {

	public final ImageView icon;
	public final TextView subtitle;
	public final TextView title;

	public AlbumBaseBinding(b_2 bindingComponent, View root, 
		ImageView icon,
		TextView subtitle,
		TextView title) {
		super(0, root, bindingComponent);
		this.icon = icon;
		this.subtitle = subtitle;
		this.title = title;
	}
}
