package app.states;

/**
 * Names of a voice data-path session's states (VoiceStreamSession.state) for the log.
 */
public final class StateNames {
    private static final String[] NAMES = {"Idle", "Waiting", "Responded", "Sending", "Hold", "Playing"};

    private StateNames() {
    }

    /** The state's name; a value outside the table reads "Unknown". */
    public static String nameOf(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : "Unknown";
    }
}
