package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

/**
 * Abstract card holder: a container, two images and a caption, all final.
 */
public abstract class CardBaseBinding extends f_2 {

  public static final int NO_ID;

  public final ConstraintLayout container;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final AppCompatTextView caption;

  static {
    NO_ID = 0;
  }

  /**
   * Views are assigned after super(0, …) returns, so they are null while the superclass
   * constructor runs.
   */
  public CardBaseBinding(b_2 _bindingComponent, View _root,
      ConstraintLayout container, ImageView leftImage, ImageView rightImage,
      AppCompatTextView caption) {
    super(0, _root, _bindingComponent);
    this.container = container;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.caption = caption;
  }

  /** The row (layout id container_view). */
  public ConstraintLayout getContainerView() {
    return container;
  }

  /** The contact's presence icon (layout id iv_presence). */
  public ImageView getIvPresence() {
    return rightImage;
  }

  /** The favourite star (layout id fav_star). */
  public ImageView getFavStar() {
    return leftImage;
  }

  /** The row whose activated state shows it selected (layout id selected_view). */
  public ConstraintLayout getSelectedView() {
    return container;
  }

  /** The row whose activated state shows it highlighted (layout id highlight_view). */
  public ConstraintLayout getHighlightView() {
    return container;
  }
}
