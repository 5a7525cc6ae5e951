/*
 * Bottom-sheet callback that fades the image picker's view as the sheet slides and dismisses the
 * picker once the sheet is hidden.
 */
package app.ui;

import android.view.View;

import com.milalia.eptt.android.fragment.ImagePickerFragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ImagePickerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ImagePickerFragment fragment;

    public ImagePickerSheetCallback(ImagePickerFragment imagePickerFragment) {
        this.fragment = imagePickerFragment;
    }

    @Override // app.sheet.SheetCallback
    public final void onSlide(View view, float f) {
        View view2 = this.fragment.getView();
        if (view2 != null) {
            // Negative offsets run from -1 (hidden) up to 0, so the alpha goes from 0 to 1; for
            // example, -0.25 gives 0.75. At 0 and above, the view stays opaque.
            view2.setAlpha(f < 0.0f ? f + 1.0f : 1.0f);
        }
    }

    @Override // app.sheet.SheetCallback
    public final void onStateChanged(View view, int newState) {
        // State 5 is BottomSheetBehavior.STATE_HIDDEN.
        if (newState == 5) {
            this.fragment.dismissImagePicker();
        }
    }
}
