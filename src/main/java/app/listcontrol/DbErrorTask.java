/*
 * A queued task that delivers an error to a target chosen by id. Id 0 hands a list-database error
 * to the GroupStore's current state. Any other id treats the target as a VoiceStreamSession and
 * acts on error codes 1 and 2.
 */
package app.listcontrol;

import app.datapath.VoiceStreamSession;
import app.states.StateNames;
import tasks.Task;
import com.milalia.eptt.core.platform.PlatformLog;

public final class DbErrorTask extends Task {
    public final int id;
    public final Object next;
    public final int errorCode;
    public final String message;

    public DbErrorTask(Object target, int errorCode, String message, int id) {
        this.id = id;
        this.next = target;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override // app.tasks.Task
    public final void run() {
        switch (this.id) {
            case 0:
                GroupStore groupStore = (GroupStore) this.next;
                // The state id is read only for the log, which names the state that receives the
                // error.
                Integer stateId = groupStore.currentState.getStateId();
                int code = this.errorCode;
                PlatformLog.debug3(8, "LC: State(", stateId, "): dbError: ", Integer.valueOf(code));
                groupStore.currentState.onDatabaseError(code, this.message);
                return;
            // Code 2 drops a session in state 1 or 3 to state 0, then reports protocol event 4 and
            // processes a pending floor release. Code 1 flushes data in states 3 or 4 and
            // otherwise reports event 1. Other codes are ignored.
            default:
                VoiceStreamSession voiceStreamSession = (VoiceStreamSession) this.next;
                String str = this.message;
                int errorCode = this.errorCode;
                if (errorCode == 2) {
                    PlatformLog.debug5(1, "DP[", Integer.valueOf(voiceStreamSession.sessionId), "]: Recorder stopped error: ", StateNames.nameOf(voiceStreamSession.state), ": ", str);
                    int state = voiceStreamSession.state;
                    // setState(0) runs before the listener calls, so they see the session already
                    // reset.
                    if (state == 1 || state == 3) {
                        voiceStreamSession.setState(0);
                    }
                    voiceStreamSession.listener.handleProtocolEvent(4);
                    voiceStreamSession.listener.processPendingFloorRelease(true);
                    return;
                }
                if (errorCode == 1) {
                    PlatformLog.debug2(2, "DP[", Integer.valueOf(voiceStreamSession.sessionId), "]: Player Underflow");
                    int state = voiceStreamSession.state;
                    if (state != 3 && state != 4) {
                        voiceStreamSession.listener.handleProtocolEvent(1);
                        return;
                    } else {
                        voiceStreamSession.flushData();
                        return;
                    }
                }
                return;
        }
    }
}
