/*
 * Concrete settings binding. Thirteen layout ids are indexed in a static table, and dirtyFlags
 * tracks pending changes: M stores 1, K tests for nonzero and H stores 0, each inside synchronized
 * (this).
 */
package app.binding;

import com.milalia.eptt.android.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import n0.b_2;

public final class SettingsBinding extends SettingsBaseBinding {

  /**
   * Indexes 1 through 13 follow insertion order. Because SparseIntArray stores keys sorted,
   * indexOfKey positions differ from these values.
   */
  public static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.toolbar, 1);
    viewIds.put(R.id.button_option_1, 2);
    viewIds.put(R.id.button_option_2, 3);
    viewIds.put(R.id.button_option_3, 4);
    viewIds.put(R.id.button_option_4, 5);
    viewIds.put(R.id.button_option_5, 6);
    viewIds.put(R.id.footer_bar, 7);
    viewIds.put(R.id.footer_text, 8);
    viewIds.put(R.id.option_layout, 9);
    viewIds.put(R.id.button_layout, 10);
    viewIds.put(R.id.settings_item_list, 11);
    viewIds.put(R.id.button_bar, 12);
    viewIds.put(R.id.scroll_content, 13);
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
      // Any nonzero value counts, e.g. 1 after M. A value of 0, as after H, means no rebind is
      // pending.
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

  public SettingsBinding(b_2 $component, View root, Toolbar toolbar,
      AppCompatRadioButton optionButton1, AppCompatRadioButton optionButton2,
      AppCompatRadioButton optionButton3, AppCompatRadioButton optionButton4,
      AppCompatRadioButton optionButton5, RecyclerView itemList,
      LinearProgressIndicator progressIndicator, NestedScrollView scrollContainer,
      TextView footerText) {
  // All ten views pass through unchanged. The five radio buttons share a type, so their order here
  // decides which field each lands in.
  super($component, root, 
  toolbar, 
  optionButton1, 
  optionButton2, 
  optionButton3, 
  optionButton4, 
  optionButton5, 
  itemList, 
  progressIndicator, 
  scrollContainer, 
  footerText);  }
}
