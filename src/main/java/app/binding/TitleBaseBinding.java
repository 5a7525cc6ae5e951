/*
 * Abstract holder for a subtitle and a title text view. The constructor passes 0, the root and the
 * component to f_2, then stores both views in final fields.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class TitleBaseBinding extends f_2  {

	public final TextView subtitle;
	public final TextView title;

	public TitleBaseBinding(b_2 bindingComponent, View root, 
		TextView subtitle,
		TextView title) {
		super(0, root, bindingComponent);
		this.subtitle = subtitle;
		this.title = title;
	}
}
