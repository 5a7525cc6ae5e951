/*
 * Exposes a chip's close icon to accessibility services as a separate virtual view. l reports
 * virtual id 0 for the chip body every time. It adds id 1 only when chip.c() is true, the chip
 * drawable exists with its K flag set, and chip.h is non-null. o then fills in the description,
 * bounds, action and enabled state for the given id.
 */
package app.chip;

import K2.f_2;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;
import com.milalia.eptt.android.R;

import d0.d_2;
import d0.i_2;

import java.util.ArrayList;

import m0.b_2;

public final class ChipAccessibilityHelper extends b_2 {
  public final Chip chip;

  public ChipAccessibilityHelper(Chip chip, Chip host) {
    super(host);
    this.chip = chip;
  }

  @Override
  public final void l(ArrayList outList) {
    int n = 0;
    outList.add(Integer.valueOf(n));
    Rect emptyBounds = Chip.x;
    final Chip chip = this.chip;
    if (chip.c()) {
      f_2 drawable = chip.e;
      if (drawable != null && drawable.K) {
        n = 1;
      }

      // n is reused as a flag here: it becomes 1 only when the drawable check above passed.
      if (n != 0 && chip.h != null) {
        outList.add(Integer.valueOf(1));
      }
    }
  }

  @Override
  public final void o(int virtualViewId, i_2 node) {
    AccessibilityNodeInfo info = node.a;
    String EMPTY_STRING = "";
    if (virtualViewId == 1) {
      Chip chip = this.chip;
      CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
      if (closeIconContentDescription != null) {
        node.j(closeIconContentDescription);
      } else {
        CharSequence text = chip.getText();
        // Empty or null text becomes an empty label, and the trim then drops the spacing the
        // format leaves around it.
        final CharSequence label = (TextUtils.isEmpty(text) ? EMPTY_STRING : text);
        Context context = chip.getContext();
        node.j(context.getString(R.string.mtrl_chip_close_icon_content_description, new Object[] { label }).trim());
      }
      info.setBoundsInParent(Chip.a(chip));
      node.b(d_2.g_2);
      info.setEnabled(chip.isEnabled());
    } else {
      // Every id other than 1 gets an empty description and the shared Chip.x bounds.
      node.j(EMPTY_STRING);
      info.setBoundsInParent(Chip.x);
    }
  }
}
