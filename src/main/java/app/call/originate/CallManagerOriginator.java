package app.call.originate;

public final class CallManagerOriginator extends CallOriginator {

    /** Requires that media isn't active. */
    @Override
    public final boolean canStartCall() {
        // Only media state decides. The default callee and capability checks are not used.
        return !getCallManager().isMediaActive();
    }

    /** Returns true if media is active or a default callee is set. */
    @Override
    public final boolean isPttPressable() {
        return getCallManager().isMediaActive() || getDefaultCallee().hasDefaultCallee();
    }

    @Override
    public final String toString() {
        return "OCCM";
    }

}
