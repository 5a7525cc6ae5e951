/*
 * Wraps one non-null active call as a value whose equality, hash and text form all come from that
 * call, so two wrappers of equal calls compare equal.
 */
package app.callwidget;

import com.milalia.eptt.android.service.ActiveCall;

public final class InComingClassicCall {
    public final ActiveCall call;

    public InComingClassicCall(ActiveCall call) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        this.call = call;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InComingClassicCall)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.call, ((InComingClassicCall) obj).call);
    }

    @Override
    public final int hashCode() {
        return this.call.hashCode();
    }

    @Override
    public final String toString() {
        return "InComingClassicCall(call=" + this.call + ")";
    }
}
