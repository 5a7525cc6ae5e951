package app.call;

import com.milalia.eptt.core.common.Packet;

/**
 * Base of the call processor's states: the processor they belong to, the signalling packet the
 * state last sent and how often it was resent, and the state's resend timer (created on first use,
 * tagged with the state's name so a stale expiry after a state change is ignored). When the timer
 * expires in this state, resend() hands over to the state's onTimeout().
 */
public abstract class CallStateBase extends CallProcessorState {
    public final CallController processor;
    public Packet packet;
    public int attempt;
    private PendingTimer resendTimer;

    protected CallStateBase(CallController processor) {
        super(processor);
        this.processor = processor;
    }

    public final PendingTimer timer() {
        if (resendTimer == null) {
            resendTimer = new PendingTimer(this, getState());
        }
        return resendTimer;
    }

    public void resend() {
        onTimeout();
    }
}
