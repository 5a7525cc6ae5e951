/*
 * Immutable record of a pending ad hoc call swap: the call, a uid, an optional TX state and an
 * optional dwell timer. The call is required and the other reference fields may be null, and
 * equals, hashCode and toString cover all four fields.
 */
package app.channel.core;

import app.contacts.DwellTimer;
import app.injection.TextHelpers;
import com.milalia.eptt.android.model.ESChatChannel$TxState;
import com.milalia.eptt.android.service.ActiveCall;


public final class PendingAdhocCallSwap {
    public final ActiveCall call;
    public final int uid;
    public final ESChatChannel$TxState txState;
    public final DwellTimer timer;

    public PendingAdhocCallSwap(ActiveCall activeCall, int uid, ESChatChannel$TxState txState, DwellTimer dwellTimer) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activeCall, "call");
        this.call = activeCall;
        this.uid = uid;
        this.txState = txState;
        this.timer = dwellTimer;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingAdhocCallSwap)) {
            return false;
        }
        PendingAdhocCallSwap pendingAdhocCallSwap = (PendingAdhocCallSwap) obj;
        // The TX state is compared by identity. The call and the timer go through areEqual, which
        // also treats two nulls as equal.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.call, pendingAdhocCallSwap.call) || this.uid != pendingAdhocCallSwap.uid || this.txState != pendingAdhocCallSwap.txState || !kotlin.jvm.internal.Intrinsics.areEqual(this.timer, pendingAdhocCallSwap.timer)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts the usual 31-multiplier chain from the call's hash and folds in uid through
        // TextHelpers.hashStepInt. The state's hash and then the timer's hash follow, with a null
        // state or timer adding 0.
        int hash = TextHelpers.hashStepInt(this.uid, this.call.hashCode() * 31, 31);
        ESChatChannel$TxState state = this.txState;
        int hashCode = (hash + (state == null ? 0 : state.hashCode())) * 31;
        DwellTimer dwellTimer = this.timer;
        return hashCode + (dwellTimer != null ? dwellTimer.hashCode() : 0);
    }

    public final String toString() {
        return "PendingAdhocCallSwap(call=" + this.call + ", uid=" + this.uid + ", tx=" + this.txState + ", timer=" + this.timer + ")";
    }

    /** The dwell timer of the swap, under the name the channel items use for theirs. */
    public final DwellTimer getDwellTime() {
        return timer;
    }
}
