/*
 * Library code that R8 merged into CheckedChangeListener as a further kind of it, moved here out of
 * the app class: Material Chip's own checked-change listener (kind 0), which forwards the change to
 * the listener the chip keeps internally (Chip.onCheckedChangeListenerInternal, private to
 * Material). Nothing in the app constructs kind 0 (the chip sets its own); the file is left out of
 * the build.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

final class CheckedChangeListenerLibraryParts implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    CheckedChangeListenerLibraryParts(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
      switch(this.kind) {
        case 0:
          // Kind 0 only forwards the change to the chip's own listener, if one is set.
          CompoundButton.OnCheckedChangeListener onCheckedChangeListener = ((Chip)this.target).i;
          if(onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(compoundButton, z);
          }

          return;
      }
    }
}
