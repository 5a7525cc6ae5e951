/*
 * Applies one floor-control event to the shared PttBusyStateMachine when run. It changes the
 * machine's busy and waitingRelease flags and, for idle and revoke events, plays a tone through
 * its AudioController. Most events act only when the task's call is the very object the state
 * listener returns for the machine's lastCallState index; a null call only logs. Call-cancel and
 * call-end events instead compare the call's session instanceId with lastCallState and
 * lastBusyState, then fully reset the machine. The event code is fixed at construction, but the
 * outcome depends on the machine's state at the moment run executes.
 */
package com.milalia.eptt.android.service;

import audio.AudioController;
import audio.AudioPlayer;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;
import util.Utils;

public final class FloorEventTask implements Runnable
{
    /**
     * The switch in run has a branch for each code from 0 to 6; any other value takes the deny
     * branch.
     */
    public final int eventType;
    public final PttBusyStateMachine floorControl;
    /**
     * May be null, in which case every branch only logs and changes nothing.
     */
    public final ActiveCall call;

    public FloorEventTask(PttBusyStateMachine floorController, ActiveCall call, int event) {
        this.eventType = event;
        this.floorControl = floorController;
        this.call = call;
    }

    @Override
    public final void run() {
        final AudioController ac;
        final Configuration.SoundProfile sp;
        final AudioPlayer ap;
        final byte[] toneBuffer;
        final ActiveCall selectedCall;
        switch (eventType) {
            // Besides deny, this default branch also catches any code outside 0 to 6.
            default:
                // floor deny
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                // Identity comparison, not equals: the event counts only for the exact ActiveCall
                // object currently selected.
                boolean floorDenyFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorDeny, isSelectedCall=", "PTTBSM", floorDenyFlag);
                if (floorDenyFlag) {
                    floorControl.busy = false;
                    floorControl.waitingRelease = false;

                    // Deny is the only branch that clears the audio controller's tones.
                    floorControl.audioController.clearTones();
                }
                break;
            case 2:
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                boolean floorGrantFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorGrant, isSelectedCall=", "PTTBSM", floorGrantFlag);
                if (floorGrantFlag) {
                    // Grant is the only branch that sets busy to true.
                    floorControl.busy = true;
                    floorControl.waitingRelease = false;
                }
                break;
            case 0:
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                boolean floorTakenFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorTaken, isSelectedCall=", "PTTBSM", floorTakenFlag);
                // Taken clears busy but leaves waitingRelease as it was.
                if (floorTakenFlag)
                    floorControl.busy = false;
                break;
            case 1:
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                boolean floorIdleFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorIdle, isSelectedCall=", "PTTBSM", floorIdleFlag);
                if (floorIdleFlag) {
                    floorControl.busy = false;

                    ac = floorControl.audioController;
                    sp = ac.soundProfile();
                    ap = ac.callPlayer;
                    // The tone needs a call player and the profile's playIdleTone setting; the
                    // buffer matches the player's narrowband mode, and a null buffer skips the
                    // tone silently.
                    if (ap != null && sp.playIdleTone.use) {
                        toneBuffer = ap.narrowband ? ac.narrowbandIdleTone : ac.idleTone;
                        if (toneBuffer != null) {
                            Debugger.i("Audio", "playing floorIdle");
                            // The player is started if needed before playBeep is called on it.
                            ac.startPlayerIfNeededAndAble(ac.callPlayer);
                            ac.callPlayer.playBeep(toneBuffer, sp.toneGain.use, false);
                        }
                    }
                }
                break;
            case 6:
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                boolean floorRevokeFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorRevoke, isSelectedCall=", "PTTBSM", floorRevokeFlag);
                if (floorRevokeFlag) {
                    floorControl.busy = false;
                    floorControl.waitingRelease = false;

                    ac = floorControl.audioController;
                    sp = ac.soundProfile();
                    ap = ac.callPlayer;
                    // Same tone path as idle, using the revoke buffers and the playRevokeTone
                    // setting, after both flags are cleared.
                    if (ap != null && sp.playRevokeTone.use) {
                        toneBuffer = ap.narrowband ? ac.narrowbandRevokeTone : ac.revokeTone;
                        if (toneBuffer != null) {
                            Debugger.i("Audio", "playing floorRevoke");
                            ac.startPlayerIfNeededAndAble(ac.callPlayer);
                            ac.callPlayer.playBeep(toneBuffer, sp.toneGain.use, false);
                        }
                    }
                }
                break;
            case 4:
                selectedCall = floorControl.stateListener.findCallByIndex(floorControl.lastCallState);
                boolean floorRequestFlag = call != null && call == selectedCall;
                Utils.logFlagged("floorRequest, isSelectedCall=", "PTTBSM", floorRequestFlag);
                if (floorRequestFlag) {
                    // waitingRelease is assigned after resetState(false), so it ends true whatever
                    // that reset did to it.
                    floorControl.resetState(false);
                    floorControl.waitingRelease = true;
                }
                break;
            case 5:
            case 3:
                // 3 = call canceled, 5 = call ended
                final String eventName = eventType == 3 ? "callCanceled" : "callEnded";
                // These two events match by session instanceId rather than by object, so another
                // ActiveCall with the same instanceId still counts.
                boolean isSelectedCall = call != null && call.callSession.instanceId == floorControl.lastCallState;
                boolean isLastSelectedCall = call != null && call.callSession.instanceId == floorControl.lastBusyState;
                Debugger.i("PTTBSM",
                        eventName + ", isSelectedCall=" + isSelectedCall + ", selectedCallIndex=" + floorControl.lastCallState
                        + ", isLastSelectedCall=" + isLastSelectedCall);
                // Resets when the call is the selected one, or when nothing is selected
                // (lastCallState negative) and it was the last busy call; e.g. lastCallState -1
                // and lastBusyState 7 reset for a call whose instanceId is 7. The && binds tighter
                // than ||.
                if (isSelectedCall || floorControl.lastCallState < 0 && isLastSelectedCall)
                    floorControl.resetState(true);
                break;
        }
    }
}
