/*
 * A task run from the session's queue that either finishes recording or flushes buffered data,
 * chosen by mode. Mode 0 moves the session's state from 3 to 4 or from 1 to 2 and logs any other
 * state. Every other mode flushes only while the state is 3 or 4.
 */
package app.datapath;

import com.milalia.eptt.core.platform.PlatformLog;
import app.states.StateNames;
import tasks.Task;

public final class RecordStateAction extends Task {
    public final int mode;
    public final VoiceStreamSession recorder;

    public RecordStateAction(VoiceStreamSession voiceStreamSession, int mode) {
        this.mode = mode;
        this.recorder = voiceStreamSession;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        VoiceStreamSession voiceStreamSession = this.recorder;
        switch (mode) {
            case 0:
                PlatformLog.debug3(8, "DP[", voiceStreamSession.sessionId, "]: recordComplete in state ", StateNames.nameOf(voiceStreamSession.state));
                int state = voiceStreamSession.state;
                // Each state has its own successor: for example, a session in state 1 ends in
                // state 2, not 4.
                if (state == 3) {
                    voiceStreamSession.setState(4);
                    return;
                } else if (state == 1) {
                    voiceStreamSession.setState(2);
                    return;
                } else {
                    PlatformLog.debug4(2, "DP[", voiceStreamSession.sessionId, "]: Bad state(", StateNames.nameOf(voiceStreamSession.state), ") in recordComplete");
                    return;
                }
            default:
                int flowState = voiceStreamSession.state;
                // In any state other than 3 or 4, the data stays buffered and only a log line is
                // written.
                if (flowState != 3 && flowState != 4) {
                    PlatformLog.debug2(8, "DP[", voiceStreamSession.sessionId, "]: flow disabled");
                    return;
                } else {
                    voiceStreamSession.flushData();
                    return;
                }
        }
    }
}
