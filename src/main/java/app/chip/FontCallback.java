/*
 * Receives font-loading callbacks and acts according to the kind given at construction. Kind 0
 * re-applies a chip's text once a typeface arrives, so the chip is re-measured and redrawn. Any
 * other kind sets the helper's flag e and notifies its delegate, if one is still returned. That
 * happens on every s call and on t calls where z is false.
 */
package app.chip;

import K2.f_2;

import R2.u_2;
import R2.v_2;

import U0.a_2;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

public final class FontCallback extends a_2 {
    public final int kind;
    public final Object target;

    public FontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void skip(int i) {}

    @Override
    public final void s(int i) {
      switch(this.kind) {
        case 0:
          // Kind 0 ignores s entirely.
          break;
        default:
          v_2 helper = (v_2)this.target;
          helper.e = true;
          // The delegate lookup may return null, so the notification is skipped in that case.
          u_2 delegate = (u_2)helper.f.get();
          if(delegate != null) {
            delegate.a();
          }
          break;
      }
    }

    @Override
    public final void t(Typeface typeface, boolean z) {
      switch(this.kind) {
        case 0:
          Chip chip = (Chip)this.target;
          f_2 drawable = chip.e;
          // The drawable's own text E is used when its C0 flag is set; otherwise the chip's
          // current text is set again.
          CharSequence text = (drawable.C0 ? drawable.E : chip.getText());
          chip.setText(text);
          chip.requestLayout();
          chip.invalidate();
          return;
        default:
          // For the other kinds, a t call with z true changes nothing.
          if (!z) {
            v_2 helper = (v_2)this.target;
            helper.e = true;
            u_2 delegate = (u_2)helper.f.get();
            if (delegate != null) {
              delegate.a();
            }

          }
          return;

      }
    }
}
