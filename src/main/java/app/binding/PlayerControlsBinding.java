/*
 * Concrete player binding. Nine layout ids are indexed in a static table, and a dirtyFlags value
 * marks pending changes; M sets it, K tests it and H clears it, each under the instance lock.
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import n0.b_2;

public final class PlayerControlsBinding extends PlayerBaseBinding {

  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.previous_button, 1);
    viewIds.put(R.id.next_button, 2);
    viewIds.put(R.id.controls_layout, 3);
    // cover_image gets index 4 and album_art 5, the reverse of the albumArt, coverImage order in
    // the constructor. An index here is therefore not a constructor position.
    viewIds.put(R.id.cover_image, 4);
    viewIds.put(R.id.album_art, 5);
    viewIds.put(R.id.loading_bar, 6);
    viewIds.put(R.id.buffer_bar, 7);
    viewIds.put(R.id.title_text, 8);
    viewIds.put(R.id.subtitle_text, 9);
  }

  public long dirtyFlags;

  // Clears the pending-change flags.
  @Override
  public final void H() {
    synchronized (this) {
      dirtyFlags = 0L;
    }
  }

  // Reports whether a rebind is pending.
  @Override
  public final boolean K() {
    synchronized (this) {
      if (dirtyFlags != 0L 
      ){
        return true;
      }
      return false;
    }
  }

  // Marks everything dirty and schedules a rebind.
  @Override
  public final void M() {
    synchronized (this) {
      dirtyFlags = 1L;
    }
    P();
  }

  public PlayerControlsBinding(b_2 $component, View root,
      ImageButton previousButton, ImageButton nextButton, ConstraintLayout controlsLayout,
      ImageView albumArt, ImageView coverImage, ImageView iconImage, ProgressBar loadingBar,
      ProgressBar bufferBar, AppCompatTextView titleText, AppCompatTextView subtitleText) {
  // Ten views are forwarded in order. albumArt, coverImage and iconImage share a type, as do the
  // two ProgressBars and the two texts, so a swap among them compiles silently.
  super($component, root, 
  previousButton, 
  nextButton, 
  controlsLayout, 
  albumArt, 
  coverImage, 
  iconImage, 
  loadingBar, 
  bufferBar, 
  titleText, 
  subtitleText);  }
}
