/*
 * When the image picker's bottom sheet dialog is shown, this listener finds the dialog's standard
 * sheet container and stores that view's BottomSheetBehavior on the fragment. It then sets the
 * collapsed peek height from the fragment's thumbnail dimension resource and attaches the
 * fragment's sheet callback. Any exception in these steps is only logged under the IPF tag.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.milalia.eptt.android.fragment.ImagePickerFragment;
import com.milalia.eptt.jcommon.Debugger;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final ImagePickerFragment fragment;

    public BottomSheetShowListener(BottomSheetDialog dialog, ImagePickerFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = this.dialog;
        ImagePickerFragment fragment = this.fragment;
        try {
            Context context = dialog.getContext();
            if (context != null) {
                // from() reads the behavior attached to the standard Material sheet container
                // view. If it throws, the fragment's bottomSheetBehavior field keeps its previous
                // value.
                BottomSheetBehavior behavior = BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet));
                fragment.bottomSheetBehavior = behavior;
                // The peek height is the fragment's own dimension resource, converted to whole
                // pixels.
                behavior.setPeekHeight(context.getResources().getDimensionPixelSize(fragment.thumbnailSizeRes));
                BottomSheetBehavior bottomSheetBehavior = fragment.bottomSheetBehavior;
                // The callback comes from the fragment's sheetCallback holder and is cast to
                // ImagePickerSheetCallback.
                ImagePickerSheetCallback callback = (ImagePickerSheetCallback) fragment.sheetCallback.getValue();
                // Registers the sheet callback once.
                bottomSheetBehavior.addBottomSheetCallback(callback);
            }
        } catch (Exception e) {
            Debugger.w("IPF", "Fail onCreateDialog " + e.getMessage());
        }
    }
}
