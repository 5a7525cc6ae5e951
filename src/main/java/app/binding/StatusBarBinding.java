/*
 * Abstract binding for an icon and three text views. The constructor stores each view twice, once
 * under its plain name and once under an m-prefixed name, after passing 0, the root and the
 * component to f_2.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class StatusBarBinding extends f_2  {

	public final ImageView icon;
	public final TextView subtitle;
	public final TextView title;
	public final TextView value;
	/** The same views under the names the message rows read (ThreadAdapter). */
	public final ImageView mIcon;
	public final TextView mSubtitle;
	public final TextView mTitle;
	public final TextView mValue;

	public StatusBarBinding(b_2 bindingComponent, View root, 
		ImageView icon,
		TextView subtitle,
		TextView title,
		TextView value) {
		super(0, root, bindingComponent);
		this.icon = icon;
		this.subtitle = subtitle;
		this.title = title;
		this.value = value;
		// Each m-prefixed field refers to the same object as its plain counterpart. A change made
		// through either name affects the same view.
		this.mIcon = icon;
		this.mSubtitle = subtitle;
		this.mTitle = title;
		this.mValue = value;
	}
}
