/*
 * Carries one active call as an event value. Equality, hash code and text all come from that call
 * alone, so two events for equal calls compare equal.
 */
package app.ui.snackbar;

import kotlin.jvm.internal.Intrinsics;


import com.milalia.eptt.android.service.ActiveCall;

public final class GroupMemberAlertCallEvent {
    public final ActiveCall alertCall;

    public GroupMemberAlertCallEvent(final ActiveCall alertCall) {
        // A null call is rejected here, which lets hashCode call alertCall.hashCode without a null
        // check.
        Intrinsics.checkNotNullParameter(alertCall, "alertCall");
        this.alertCall = alertCall;
    }

    @Override // equals(Ljava/lang/Object;)Z
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GroupMemberAlertCallEvent)) {
            return false;
        }
        final GroupMemberAlertCallEvent groupMemberAlertCallEvent = (GroupMemberAlertCallEvent) o;
        if (!Intrinsics.areEqual(this.alertCall, groupMemberAlertCallEvent.alertCall)) {
            return false;
        }
        return true;
    }

    @Override // hashCode()I
    public final int hashCode() {
        return this.alertCall.hashCode();
    }

    @Override // toString()Ljava/lang/String;
    public final String toString() {
        final ActiveCall alertCall = this.alertCall;
        return "GroupMemberAlertCallEvent(alertCall=" + alertCall + ")";
    }
}
