/*
 * A clickable text span in the contact info dialog that hands its own text to another app when
 * tapped: as a number to the dialer, or as the recipient of an e-mail share chooser. The linkType
 * fixed at construction picks the action, and the dialog starts the activity. A failure to start
 * either activity is logged as a warning and swallowed, so a tap never throws.
 */
package app.talnedor.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

import com.milalia.eptt.android.dialog.ContactInfoDialog;
import com.milalia.eptt.jcommon.Debugger;

public final class ContactLinkSpan extends ClickableSpan {
    // 0 opens the dialer with the text; any other value opens an e-mail chooser.
    public final int linkType;
    public final ContactInfoDialog dialog;
    public final SpannableString text;

    public ContactLinkSpan(int linkType, SpannableString spannableString, ContactInfoDialog contactInfoDialog) {
        this.linkType = linkType;
        this.dialog = contactInfoDialog;
        this.text = spannableString;
    }

    @Override
    public final void onClick(View view) {
        switch (this.linkType) {
            case 0: {
                Intrinsics.checkNotNullParameter(view, "widget");
                String phoneNumber = this.text.toString();
                Intrinsics.checkNotNullExpressionValue(phoneNumber, "toString(...)");
                ContactInfoDialog contactInfoDialog = this.dialog;
                try {
                    // The text is appended to "tel:" unchanged, so spaces or dashes reach the
                    // dialer as typed; a missing dialer or any other launch failure is only
                    // logged.
                    contactInfoDialog.startActivity(new Intent("android.intent.action.DIAL").setData(Uri.parse("tel:".concat(phoneNumber))));
                    return;
                } catch (Exception e) {
                    Debugger.w("SSA", "Fail openDialerPad: " + e);
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "widget");
                ContactInfoDialog contactInfoDialog = this.dialog;
                String[] emails = new String[1];
                String email = this.text.toString();
                Intrinsics.checkNotNullExpressionValue(email, "toString(...)");
                emails[0] = email;
                try {
                    // The address goes in as a one-element array because EXTRA_EMAIL takes a
                    // String array; the text/html type narrows which apps the chooser lists.
                    contactInfoDialog.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/html")
                            .putExtra("android.intent.extra.EMAIL", emails), "Email:"));
                } catch (Exception e) {
                    Debugger.w("SSA", "Fail openEmailClient: " + e);
                }
                return;
            }
        }
    }
}
