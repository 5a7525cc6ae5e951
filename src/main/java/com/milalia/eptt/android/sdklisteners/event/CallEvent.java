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
     * The marker argument is not stored. Only the name and the call are kept.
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
     * A null display name, or one equal to the talker's raw name, falls back to ParticipantDisplay
     * formatting. Any other value is returned as given.
     */
    public final String getCurrentTalkerDisplayName(@NonNull Participant currentTalker, @Nullable String displayName) {
        if (displayName == null || displayName.equals(currentTalker.name)) {
            return ParticipantDisplay.getDisplayName(currentTalker);
        }
        return displayName;
    }
}
