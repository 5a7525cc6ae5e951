/*
 * Keeps the current ResumeSoftKey in a state flow that starts at DEFAULT. EmitSoftKeyState logs
 * the new key and replaces the value, and readers observe it through a read-only wrapper over the
 * same flow.
 */
package app.messaging.state;

import com.milalia.eptt.android.messaging.ResumeSoftKey;

import app.events.FlowFactory;
import app.events.ReadOnlyStateFlow;
import app.util.StringUtils;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds the current resume soft key (RSK) state.
 */
public final class SoftKeyStateHolder {
    public final MutableStateFlow softKeyStateFlow;

    public final ReadOnlyStateFlow softKeyStateReadOnly;

    public final void emitSoftKeyState(ResumeSoftKey softKeyState) {
        StringUtils.infoConcat("emitSoftKeyState softKeyState=", softKeyState.name(), "RSKS");
        // The log line is written before the value is set, so it appears even when the new key
        // equals the current one.
        this.softKeyStateFlow.setValue(softKeyState);
    }

    public SoftKeyStateHolder() {
        MutableStateFlow stateFlow = FlowFactory.stateFlowOf(ResumeSoftKey.DEFAULT);
        this.softKeyStateFlow = stateFlow;
        // Built after the mutable flow is assigned, because the wrapper takes that field.
        this.softKeyStateReadOnly = new ReadOnlyStateFlow(this.softKeyStateFlow);
    }

}
