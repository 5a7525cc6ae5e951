/*
 * Reacts to wired-headset plug broadcasts by recording the state and microphone extras, resetting
 * the two-pulse button handler when a two-pulse headset is unplugged, and asking the audio
 * controller to update routing. A null intent or any other action is ignored after logging.
 */
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dispatch2.TypedAdapter;
import states.IdleState;
import streams.AudioLog;
import com.milalia.eptt.android.common.HeadsetStateListener;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

public final class HeadsetReceiver extends BroadcastReceiver implements HeadsetStateListener {
    public AudioController controller;
    /**
     * Last "state" extra, 0 when absent; the code treats 0 as unplugged.
     */
    public int headsetState;
    /**
     * Last "microphone" extra; only 1 counts as a headset with a microphone.
     */
    public int micState;

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean hasMic = true;
        Debugger.i("HR", "onReceive, action=" + (intent != null ? intent.getAction() : "null"));
        if (intent == null || !"android.intent.action.HEADSET_PLUG".equals(intent.getAction())) {
            return;
        }
        this.headsetState = intent.getIntExtra("state", 0);
        this.micState = intent.getIntExtra("microphone", 0);
        StringBuilder sb = new StringBuilder();
        sb.append("onReceive: state:");
        sb.append(this.headsetState);
        sb.append(", mic: ");
        AudioLog.logInt(sb, this.micState, "HR");
        AudioController audioController = this.controller;
        // Without a controller, only the two state fields are updated.
        if (audioController != null) {
            int state = this.headsetState;
            if (this.micState != 1) {
                hasMic = false;
            }
            Debugger.i("Audio", "headsetState: " + state + ", " + hasMic);
            Configuration configuration = audioController.config;
            if (configuration != null && configuration.headsetSoundProfile != null) {
                Configuration.IntParameter headsetType = configuration.headsetSoundProfile.headsetType;
                // On unplug of a two-pulse headset, return the button handler to idle
                if (headsetType != null && headsetType.use == 1 && state == 0) {
                    TwoPulseHandler twoPulseHandler = (TwoPulseHandler) audioController.mediaSession.callbacks;
                    if (twoPulseHandler != null) {
                        Debugger.i("WHP", "reset in state ".concat(twoPulseHandler.currentState.getName()));
                        HeadsetState currentState = twoPulseHandler.currentState;
                        IdleState idleState = twoPulseHandler.idleState;
                        // The handler is moved to idle only when it is elsewhere, so idle's leave
                        // and enter are not run again.
                        if (currentState != idleState) {
                            twoPulseHandler.changeState(idleState);
                        }
                        // A press toggled on with no release yet is closed the way a release in
                        // TwoPulseHandler closes it, by posting the stop timer, so a held press
                        // does not outlive the headset.
                        if (twoPulseHandler.buttonPressed) {
                            twoPulseHandler.buttonPressed = false;
                            PttBusyStateMachine pttBusyStateMachine = (PttBusyStateMachine) ((TypedAdapter) twoPulseHandler.ownerRef.target).second;
                            if (pttBusyStateMachine != null) {
                                pttBusyStateMachine.postStopTimer(false);
                            }
                        }
                    }
                }
            }
            // Routing is rechecked after every plug event, including ones that did not touch the
            // two-pulse handler.
            if (audioController.shouldUpdateRoute()) {
                audioController.updateRouting(false);
            }
        }
    }
}
