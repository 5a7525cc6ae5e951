/*
 * Holds a settings screen's toolbar, five radio options, list, progress indicator, scroll
 * container and footer text. Two static inflate overloads return what f_2.L gives for the
 * ptt_button_setting_fragment layout, cast to this type. The one-argument form delegates with no
 * parent and no attach.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import n0.b_2;
import n0.f_2;

public abstract class SettingsBaseBinding extends f_2 {

  public static final int NO_ID;

  public final Toolbar toolbar;

  public final AppCompatRadioButton optionButton1;

  public final AppCompatRadioButton optionButton2;

  public final AppCompatRadioButton optionButton3;

  public final AppCompatRadioButton optionButton4;

  public final AppCompatRadioButton optionButton5;

  public final RecyclerView rvBleScanList;

  public final LinearProgressIndicator progressIndicator;

  public final NestedScrollView scrollContainer;

  public final TextView footerText;

  static {
    NO_ID = 0;
  }

  public SettingsBaseBinding(b_2 _bindingComponent, View _root, Toolbar toolbar,
      AppCompatRadioButton optionButton1, AppCompatRadioButton optionButton2,
      AppCompatRadioButton optionButton3, AppCompatRadioButton optionButton4,
      AppCompatRadioButton optionButton5, RecyclerView itemList,
      LinearProgressIndicator progressIndicator, NestedScrollView scrollContainer,
      TextView footerText) {
    // The f_2 constructor runs first, so these final fields are still unset while it executes.
    super(0, _root, _bindingComponent);
    this.toolbar = toolbar;
    this.optionButton1 = optionButton1;
    this.optionButton2 = optionButton2;
    this.optionButton3 = optionButton3;
    this.optionButton4 = optionButton4;
    this.optionButton5 = optionButton5;
    // The itemList parameter is stored as rvBleScanList, and callers read the list through that
    // field.
    this.rvBleScanList = itemList;
    this.progressIndicator = progressIndicator;
    this.scrollContainer = scrollContainer;
    this.footerText = footerText;
  }

    /** Inflates the ptt_button_setting_fragment layout and binds its views. */
    public static SettingsBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Throws ClassCastException if f_2.L returns an object not of this type.
        return (SettingsBaseBinding) n0.f_2.L(inflater, com.milalia.eptt.android.R.layout.ptt_button_setting_fragment, root, attachToRoot, null);
    }

    public static SettingsBaseBinding inflate(android.view.LayoutInflater inflater) {
        // Shorthand for the three-argument form with a null parent and attachToRoot false.
        return inflate(inflater, null, false);
    }
}
