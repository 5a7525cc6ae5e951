package tasks;

import com.milalia.eptt.core.common.VoiceQualityTxReport;

import delegates.EventDelegate;

/**
 * Carries one call report of the given kind to a call's delegate, on whichever thread runs the
 * task (the call UI dispatcher posts it to its handler). Kind 26: a voice quality report of a
 * transmission (VoiceQualityTxReport).
 */
public final class DelegateEventTask implements Runnable {

    public final EventDelegate delegate;
    public final int kind;
    public final Object payload;

    public DelegateEventTask(EventDelegate delegate, int kind, Object payload) {
        this.delegate = delegate;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 26) {
            delegate.onVoiceQualityReport((VoiceQualityTxReport) payload);
        }
    }
}
