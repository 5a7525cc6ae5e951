/*
 * Keeps typed references to a layout's container, icon and label so callers reach them without
 * lookups. The constructor forwards the root view and binding component to f_2 and then sets each
 * field once.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

public abstract class BadgeBaseBinding extends f_2 {

  public static final int NO_ID;

  public final ConstraintLayout container;

  public final ImageView icon;

  public final TextView label;

  static {
    NO_ID = 0;
  }

  public BadgeBaseBinding(b_2 _bindingComponent, View _root,
      ConstraintLayout container, ImageView icon, TextView label) {
    super(0, _root, _bindingComponent);
    this.container = container;
    this.icon = icon;
    this.label = label;
  }
}
