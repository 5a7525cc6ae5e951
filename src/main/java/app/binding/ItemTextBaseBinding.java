/*
 * Holds an icon and two TextViews for a text row. Each final field is set once, right after the
 * f_2 constructor gets 0, the root view and the component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import n0.b_2;
import n0.f_2;

public abstract class ItemTextBaseBinding extends f_2 {

  public final ImageView icon;

  public final TextView titleText;

  public final TextView detailText;

  public ItemTextBaseBinding(b_2 _bindingComponent, View _root, ImageView icon,
      TextView titleText, TextView detailText) {
    super(0, _root, _bindingComponent);
    this.icon = icon;
    this.titleText = titleText;
    this.detailText = detailText;
  }
}
