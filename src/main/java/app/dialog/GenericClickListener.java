/*
 * Routes a dialog click to a callback chosen by index. Index 0 or 1 runs the yes or no listener of
 * a ProgressDialog, and any other index passes a CropImageActivity.Source to a Function1 target.
 */
package app.dialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.content.DialogInterface;

import com.canhub.cropper.CropImageActivity;
import com.milalia.eptt.android.dialog.ProgressDialog;

public final class GenericClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final Object target;

    public GenericClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
	public final void onClick(DialogInterface dialogInterface, int i) {
        // The target's type must match the index: ProgressDialog for 0 and 1, Function1 else. A
        // mismatch throws ClassCastException.
        switch (this.index) {
            case 0:
                ((ProgressDialog)this.target).yesListener.invoke();
                break;
            case 1:
				((ProgressDialog)this.target).noListener.invoke();
                break;
            default:
				// get handler
                Function1 consumer = (Function1)this.target;
				// validate
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(consumer, "$openSource");
				// A clicked position of 0 picks CAMERA; any other value, including the negative
				// constants Android passes for buttons, picks GALLERY.
				consumer.invoke(i == 0 ? CropImageActivity.Source.CAMERA : CropImageActivity.Source.GALLERY);
				break;
        }
    }
}
