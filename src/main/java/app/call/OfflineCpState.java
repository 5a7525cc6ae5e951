/*
 * Call processor state that reports itself as OFFLINE; all other behaviour is inherited from
 * CallStateBase.
 */
package app.call;

import callstate.CallStateName;

/**
 * Offline state of a call processor.
 */
public final class OfflineCpState extends CallStateBase {
    public OfflineCpState(CallController cpState) {
        super(cpState);
    }

    @Override
    public final CallStateName getState() {
        return CallStateName.OFFLINE;
    }
}
