/*
 * Defines the events about an active call, each carrying a fixed name string and the non-null
 * ActiveCall it concerns. StateChange and CallFrame also carry a participant list, while
 * UpdateParticipants carries only the call. Subclasses build through the public constructor, which
 * passes name and call on to the private one.
 */
package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;

@Keep
public abstract class CallEvent {

    private final String name;
    private final @NonNull
    ActiveCall call;

    /**
     * The marker argument is never read, and every subclass here passes null for it.
     */
    public CallEvent(String name, ActiveCall call, DefaultConstructorMarker marker) {
        this(name, call);
    }

    private CallEvent(@NonNull String name, @NonNull ActiveCall call) {
        this.name = name;
        this.call = call;
    }

    public final String getName() {
        return name;
    }
    public final @NonNull
    ActiveCall getCall() {
        return call;
    }

    /**
     * Falls back to the participant's formatted name when displayName is null or only repeats the
     * raw name. For example, name "unit7" with displayName "unit7" or null goes to
     * ParticipantDisplay, while "Dispatch" is returned as given. currentTalker must be non-null
     * because its name is read first.
     */
    public final String getCurrentTalkerDisplayName(@NonNull Participant currentTalker, @Nullable String displayName) {
        if (displayName == null || displayName.equals(currentTalker.name)) {
            return ParticipantDisplay.getDisplayName(currentTalker);
        }
        return displayName;
    }

    /** The call's participants changed state; data holds them with their new state. */
    public static final class StateChange extends CallEvent {
        private final java.util.List<Participant> data;

        public StateChange(ActiveCall call, java.util.List<Participant> data) {
            super("StateChange", call, null);
            this.data = data;
        }

        public java.util.List<Participant> getData() {
            return data;
        }
    }

    /** A frame of participant locations of the call. */
    public static final class CallFrame extends CallEvent {
        private final java.util.List<Participant> data;

        public CallFrame(ActiveCall call, java.util.List<Participant> data) {
            super("CallFrame", call, null);
            this.data = data;
        }

        public java.util.List<Participant> getData() {
            return data;
        }
    }

    /** The call's participant list was updated. */
    public static final class UpdateParticipants extends CallEvent {
        public UpdateParticipants(ActiveCall call) {
            super("UpdateParticipants", call, null);
        }
    }
}
