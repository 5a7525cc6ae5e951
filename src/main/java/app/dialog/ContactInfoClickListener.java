/*
 * Click listener that closes a ContactInfoDialog; it stores an index, but both switch branches
 * call dismiss, so every index gives the same result.
 */
package app.dialog;

import android.view.View;

import com.milalia.eptt.android.dialog.ContactInfoDialog;

public final class ContactInfoClickListener implements View.OnClickListener {
    public final int index;
    public final ContactInfoDialog dialog;

    public ContactInfoClickListener(ContactInfoDialog contactInfoDialog, int i) {
        this.index = i;
        this.dialog = contactInfoDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Index 0 and all other values behave identically here.
        switch (this.index) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
