package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public abstract class CallManagerEvent {

    private final String name;

    /**
     * The marker argument is not stored. Only the name is kept.
     */
    public CallManagerEvent(String name, DefaultConstructorMarker marker) {
        this(name);
    }

    private CallManagerEvent(@NonNull String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    /** A group call session started. */
    public static final class CallStarted extends CallManagerEvent {
        private final GroupSession session;

        public CallStarted(GroupSession session) {
            super("CallStarted", null);
            this.session = session;
        }

        public GroupSession getSession() {
            return session;
        }
    }

    /** A call came up in the call manager (app.events2.CallStartedEvent carries the new call). */
    public abstract static class CallCreated extends CallManagerEvent {
        protected CallCreated(String name) {
            super(name, null);
        }
    }

    /** The type of the CallEnded event, so collectors can test for it by type as well. */
    public static final class CallEnded extends CallManagerEvent {
        CallEnded() {
            super("CallEnded", null);
        }
    }

    /** The group call session ended. */
    public static final CallEnded CallEnded = new CallEnded();
}
