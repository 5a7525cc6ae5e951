/*
 * Dialog button listener that runs one of a BaseDialog's three callbacks, chosen by the index
 * fixed at construction rather than by the button Android reports.
 */
package app.dialog;

import android.content.DialogInterface;

import com.milalia.eptt.android.dialog.BaseDialog;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int index;
    public final BaseDialog dialog;

    public DialogButtonListener(BaseDialog baseDialog, int i) {
        this.index = i;
        this.dialog = baseDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // 0 runs yesListener, 1 runs noListener, and every other index runs cancelListener; the
        // which argument i is ignored.
        switch (this.index) {
            case 0:
                this.dialog.yesListener.invoke();
                break;
            case 1:
                this.dialog.noListener.invoke();
                break;
            default:
                this.dialog.cancelListener.invoke();
                break;
        }
    }
}
