package preference;

/**
 * Kind 13: the log sink a debug report builder holds (DebugReportBuilder.logSink, installed by
 * ServiceStateLambda kind 2). While one is installed, a support report also gathers the stored
 * fatal-crash files (DispatchTask).
 */
public final class PreferenceActionListener {
    public final int kind;

    public PreferenceActionListener(int kind) {
        this.kind = kind;
    }
}
