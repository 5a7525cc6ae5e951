package app.call;

import app.status.CallStatus;

/**
 * Offline state of a call processor.
 */
public final class OfflineCpState extends CallStateBase {
    public OfflineCpState(CallController cpState) {
        super(cpState);
    }

    /**
     * Always OFFLINE, whatever the controller passed in holds.
     */
    @Override
    public final CallStatus getStatus() {
        return CallStatus.OFFLINE;
    }
}
