package app.callwidget;

import com.milalia.eptt.android.service.ActiveCall;

/**
 * Wraps an incoming call; equality and hash delegate entirely to the wrapped call.
 */
public final class InComingClassicCall {
    public final ActiveCall call;

    public InComingClassicCall(ActiveCall call) {
        W6.f_2.f("call", call);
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
        return W6.f_2.a(this.call, ((InComingClassicCall) obj).call);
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
