/*
 * Holds a media player panel's views: two skip buttons, a controls container, three images, two
 * progress bars and two texts. Each is a final field, set once after the f_2 constructor runs with
 * a leading 0.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;
import n0.f_2;

public abstract class PlayerBaseBinding extends f_2 {

  public static final int NO_ID;

  public final ImageButton previousButton;

  public final ImageButton nextButton;

  public final ConstraintLayout controlsLayout;

  public final ImageView albumArt;

  public final ImageView coverImage;

  public final ImageView iconImage;

  public final ProgressBar loadingBar;

  public final ProgressBar bufferBar;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  static {
    // Set in a static block rather than at its declaration, so NO_ID is not a compile-time
    // constant. Other classes therefore read its value at run time instead of copying it in.
    NO_ID = 0;
  }

  public PlayerBaseBinding(b_2 _bindingComponent, View _root,
      ImageButton previousButton, ImageButton nextButton, ConstraintLayout controlsLayout,
      ImageView albumArt, ImageView coverImage, ImageView iconImage, ProgressBar loadingBar,
      ProgressBar bufferBar, AppCompatTextView titleText, AppCompatTextView subtitleText) {
    super(0, _root, _bindingComponent);
    this.previousButton = previousButton;
    this.nextButton = nextButton;
    this.controlsLayout = controlsLayout;
    this.albumArt = albumArt;
    this.coverImage = coverImage;
    this.iconImage = iconImage;
    this.loadingBar = loadingBar;
    this.bufferBar = bufferBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
