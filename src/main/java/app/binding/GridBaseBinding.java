/*
 * Holds the in-call screen's views. Most arrive through the constructor, but imvAudioPath is
 * looked up from the root view, and the static inflate casts whatever f_2.L returns for a fixed
 * layout resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import n0.b_2;
import n0.f_2;

public abstract class GridBaseBinding extends f_2 {

  public static final int NO_ID;

  public final RelativeLayout root;

  public final ImageView imageA;

  public final ImageView imageB;

  public final ImageView imageC;

  public final RecyclerView gridList;

  public final ConstraintLayout footer;

  public final TextView label;

  /** The active audio path's icon (layout id imv_audio_path), which the in-call screens show. */
  public final ImageView imvAudioPath;

  static {
    NO_ID = 0;
  }

  public GridBaseBinding(b_2 _bindingComponent, View _root,
      RelativeLayout root, ImageView imageA, ImageView imageB, ImageView imageC,
      RecyclerView gridList, ConstraintLayout footer, TextView label) {
    super(0, _root, _bindingComponent);
    this.root = root;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.gridList = gridList;
    this.footer = footer;
    this.label = label;
    // Found by id on _root rather than passed in. findViewById returns null when no descendant has
    // that id, so callers must allow for a null imvAudioPath.
    this.imvAudioPath = _root.findViewById(com.milalia.eptt.android.R.id.imv_audio_path);
  }

    /** Inflates the in_call_screen_fragment layout and binds its views. */
    public static GridBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // The result of f_2.L is cast down, so an object of any other type fails here with a
        // ClassCastException.
        return (GridBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.in_call_screen_fragment, root, attachToRoot, null);
    }
}
