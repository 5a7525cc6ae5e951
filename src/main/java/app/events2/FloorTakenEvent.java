package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallEvent;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Participant;

/**
 * Someone holds the floor of the call. rx: this client listens to the talker; tx: this client
 * talks; overridePossible: this client may take the floor over the current talker. talkerName is
 * the name the server sent for the talker, if any.
 */
public final class FloorTakenEvent extends CallEvent {
    public final Participant participant;
    public final String talkerName;
    public final boolean rx;
    public final boolean tx;
    public final boolean overridePossible;

    public FloorTakenEvent(ActiveCall call, Participant participant, String talkerName, boolean rx, boolean tx, boolean overridePossible) {
        super("FloorTaken", call, null);
        this.participant = participant;
        this.talkerName = talkerName;
        this.rx = rx;
        this.tx = tx;
        this.overridePossible = overridePossible;
    }

    public String toString() {
        return "FloorTaken(c=" + getCall() + ", rx=" + rx + ", tx=" + tx + ", overridePossible=" + overridePossible + ")";
    }

    /** The participant who took the floor. */
    public final Participant getSpeaker() {
        return participant;
    }

    /** The talker's display name. */
    public final String getTalker() {
        return talkerName;
    }

    /** True when this device took the floor (tx). */
    public final boolean isLocal() {
        return tx;
    }

    /** The talker as the call widget's rx title reads it (CallWidgetViewModel's TalkerInfo). */
    public final Participant getCurrentTalker() {
        return participant;
    }

    /** The talker's display name, as the call widget's rx title reads it. */
    public final String getTalkerDetails() {
        return talkerName;
    }
}
