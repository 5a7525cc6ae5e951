package app.core;

import com.milalia.eptt.jcommon.Debugger;

/**
 * The screens' event log: one injected instance through which activities and the map screen
 * write event lines (kept in the debugger's event files, like every other event line).
 */
public final class EventLogger {

    public EventLogger() {
    }

    /** Writes one event line. */
    public final void event(String msg) {
        Debugger.event(msg);
    }
}
