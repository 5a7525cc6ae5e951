/*
 * A crash report action that carries one message and is compared and hashed by that message alone.
 */
package app.core;

import app.injection.TextHelpers;

public final class SendFatalReport extends CrashReport {
    public final String message;

    public SendFatalReport(String message) {

        // The message is stored without a null check.
        this.message = message;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof SendFatalReport)) {
            return false;
        } else {
            SendFatalReport sendFatalReport = (SendFatalReport) object;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, sendFatalReport.message)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Needs a non-null message; with null, hashCode throws NullPointerException, while equals
        // still compares through areEqual.
        return this.message.hashCode();
    }

    @Override
    public final String toString() {
        return TextHelpers.appendTwo(new StringBuilder("SendFatalReport(message="), this.message, ")");
    }
}
