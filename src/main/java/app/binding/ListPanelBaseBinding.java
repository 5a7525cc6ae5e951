/*
 * Holds a list panel's back and menu buttons, loading bar, item list and two texts. Its static
 * inflate returns the object f_2.L gives for the image_picker layout, cast to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;
import n0.f_2;

public abstract class ListPanelBaseBinding extends f_2 {

  public static final int NO_ID;

  public final ImageButton backButton;

  public final ImageButton menuButton;

  public final ProgressBar loadingBar;

  public final RecyclerView itemList;

  public final TextView titleText;

  public final TextView subtitleText;

  static {
    NO_ID = 0;
  }

  public ListPanelBaseBinding(b_2 _bindingComponent, View _root,
      ImageButton backButton, ImageButton menuButton, ProgressBar loadingBar,
      RecyclerView itemList, TextView titleText, TextView subtitleText) {
    // The f_2 constructor runs first, so these final fields are still unset while it executes.
    super(0, _root, _bindingComponent);
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.loadingBar = loadingBar;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

    /** Inflates the image_picker layout and binds its views. */
    public static ListPanelBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The layout id is fixed, so callers choose only the inflater, parent and attach flag. The
        // trailing null goes to f_2.L as is, and a result of another type throws
        // ClassCastException at the cast.
        return (ListPanelBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.image_picker, root, attachToRoot, null);
    }
}
