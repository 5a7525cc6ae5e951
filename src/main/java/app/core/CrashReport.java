package app.core;

/**
 * The fatal-crash state the app shows: either a report waiting to be sent to support
 * (SendFatalReport, with the crash text) or none (usecases.NoFatalState).
 */
public abstract class CrashReport {
    public CrashReport() {
    }
}
