/*
 * Snack bar event for an ended call. It bundles a layout, a reason, a call title, a doMessage flag
 * and the CallEndedEvent itself. Equality requires all five fields to match. Hashing folds the
 * same fields in constructor order with multiplier 31, so equal events hash alike. Only event is
 * required; the layout and both strings may be null.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;

import android.widget.LinearLayout;

import com.milalia.eptt.android.util.SnackBarUtil.SnackBarEvent;

import app.contacts.CallEndedEvent;
import app.injection.TextHelpers;

public final class ShowCallEndSnackBar extends SnackBarEvent {
    public final String callTitle;
    public final boolean doMessage;
    public final CallEndedEvent event;
    public final String reason;
    public final LinearLayout view;

    public ShowCallEndSnackBar(final LinearLayout view, final String reason, final String callTitle, final boolean doMessage, final CallEndedEvent event) {
        super(null);
        // Rejecting a null event here is what lets hashCode call event.hashCode without a check.
        Intrinsics.checkNotNullParameter(event, "event");
        this.view = view;
        this.reason = reason;
        this.callTitle = callTitle;
        this.doMessage = doMessage;
        this.event = event;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof ShowCallEndSnackBar)) {
            return false;
        }
        final ShowCallEndSnackBar showCallEndSnackBar = (ShowCallEndSnackBar)o;
        if (!Intrinsics.areEqual(this.view, showCallEndSnackBar.view)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reason, showCallEndSnackBar.reason)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.callTitle, showCallEndSnackBar.callTitle)) {
            return false;
        }
        if (this.doMessage != showCallEndSnackBar.doMessage) {
            return false;
        }
        if (!Intrinsics.areEqual(this.event, showCallEndSnackBar.event)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        final LinearLayout view = this.view;
        // n is the 0 used when callTitle is null.
        final int n = 0;
        int hashCode;
        if (view == null) {
            hashCode = 0;
        } else {
            hashCode = view.hashCode();
        }
        final int n2 = hashCode * 31;
        final String reason = this.reason;
        int hashCode2;
        if (reason == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = reason.hashCode();
        }
        // Each step multiplies the running value by 31 before adding the next field. Example: a
        // null view and a reason with hash 2 give (0 * 31 + 2) * 31 = 62 at this point.
        final int n3 = (n2 + hashCode2) * 31;
        final String callTitle = this.callTitle;
        int hashCode3 = n;
        if (callTitle != null) {
            hashCode3 = callTitle.hashCode();
        }
        // The running value after callTitle is multiplied by 31 and passed with doMessage to
        // TextHelpers.hashStepBoolean, and event's hash is added last.
        return this.event.hashCode() + TextHelpers.hashStepBoolean((n3 + hashCode3) * 31, 31, this.doMessage);
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final LinearLayout view = this.view;
        final String reason = this.reason;
        final String callTitle = this.callTitle;
        final boolean doMessage = this.doMessage;
        final CallEndedEvent event = this.event;
        final StringBuilder sb = new StringBuilder("ShowCallEndSnackBar(view=");
        sb.append(view);
        sb.append(", reason=");
        sb.append(reason);
        sb.append(", callTitle=");
        sb.append(callTitle);
        sb.append(", doMessage=");
        sb.append(doMessage);
        sb.append(", event=");
        sb.append(event);
        sb.append(")");
        return sb.toString();
    }
}
