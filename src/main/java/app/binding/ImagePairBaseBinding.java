/*
 * Holds two ImageViews from one layout, fixed after the f_2 constructor receives a leading 0, the
 * root view and the binding component.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import n0.b_2;
import n0.f_2;

public abstract class ImagePairBaseBinding extends f_2 {

  public static final int NO_ID;

  public final ImageView firstImage;

  public final ImageView secondImage;

  static {
    NO_ID = 0;
  }

  public ImagePairBaseBinding(b_2 _bindingComponent, View _root,
      ImageView firstImage, ImageView secondImage) {
    super(0, _root, _bindingComponent);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }
}
