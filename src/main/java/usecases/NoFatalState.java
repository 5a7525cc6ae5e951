package usecases;

import app.core.CrashReport;

/**
 * No fatal crash report is pending. A single shared instance; all instances are equal.
 */
public final class NoFatalState extends CrashReport {
    public static final NoFatalState INSTANCE = new NoFatalState();

    private NoFatalState() {
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof NoFatalState;
    }

    @Override
    public int hashCode() {
        return NoFatalState.class.getName().hashCode();
    }

    @Override
    public String toString() {
        return "NoFatalState";
    }
}
