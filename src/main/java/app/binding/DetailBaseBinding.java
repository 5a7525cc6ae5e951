/*
 * Holds a detail layout's views: several constraint Groups, five TextViews and two nested item
 * bindings. All are set once in the constructor after the f_2 constructor runs.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import n0.b_2;
import n0.f_2;

public abstract class DetailBaseBinding extends f_2 {

  public static final int NO_ID;

  public final Group group;

  /**
   * A nested binding object rather than a view, so its own fields (icon, title, detail, status)
   * are reached through it.
   */
  public final ItemInfoBaseBinding infoBinding;

  public final ItemTextBaseBinding textBinding;

  public final Group headerGroup;

  public final Group bodyGroup;

  public final Group footerGroup;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView detailText;

  public final TextView noteText;

  static {
    NO_ID = 0;
  }

  public DetailBaseBinding(b_2 _bindingComponent, View _root, Group group,
      ItemInfoBaseBinding infoBinding, ItemTextBaseBinding textBinding, Group headerGroup,
      Group bodyGroup, Group footerGroup, TextView titleText, TextView subtitleText,
      TextView valueText, TextView detailText, TextView noteText) {
    // Passes 2 where the other bindings in this package pass 0. The value goes to f_2 unchanged.
    super(2, _root, _bindingComponent);
    this.group = group;
    this.infoBinding = infoBinding;
    this.textBinding = textBinding;
    this.headerGroup = headerGroup;
    this.bodyGroup = bodyGroup;
    this.footerGroup = footerGroup;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.noteText = noteText;
  }
}
