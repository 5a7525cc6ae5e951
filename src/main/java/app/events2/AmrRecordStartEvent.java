package app.events2;

import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;

/**
 * An emergency recording (AMR) started. It carries nothing, so listeners share INSTANCE.
 */
public final class AmrRecordStartEvent extends CallManagerEvent {
    public static final AmrRecordStartEvent INSTANCE = new AmrRecordStartEvent();

    private AmrRecordStartEvent() {
        super("AmrRecordStart", null);
    }

    public String toString() {
        return "AmrRecordStart";
    }
}
