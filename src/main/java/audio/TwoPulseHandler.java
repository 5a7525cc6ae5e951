/*
 * Turns headset button key-up events into push-to-talk actions. When buttonState is 1, each key
 * code goes to the current HeadsetState, a state machine that starts in idleState and is switched
 * by changeState. In the other accepted states, each key-up toggles buttonPressed and posts either
 * a state change or a stop timer to the PttBusyStateMachine reached through ownerRef.
 * HeadsetReceiver resets both the state and an open press when a two-pulse headset is unplugged.
 */
package audio;

import android.view.KeyEvent;

import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.jcommon.Debugger;

import states.IdleState;
import tasks.InitContext;
import app.data.messages.TimerManager;
import app.dispatch2.TypedAdapter;
import app.util.StringUtils;
import app.wrapper2.TypedWrapper;
import streams.AudioLog;

public final class TwoPulseHandler {
    public TypedWrapper ownerRef = null;
    /**
     * Starts at 5, one of the values (3, 4 and 5) for which handleKeyEvent ignores every event.
     */
    public int buttonState = 5;
    /**
     * True between a toggled press and its release; flipped after each handled key-up outside
     * state 1.
     */
    public boolean buttonPressed = false;
    public final IdleState idleState = new IdleState(this);
    public final TypedAdapter callbackHolder = new TypedAdapter(this);
    public final TypedWrapper timeoutHandler = new TypedWrapper(28, this);
    public final InitContext listeners = new InitContext(this);
    public HeadsetState currentState = this.idleState;
    public TimerManager player = null;

    public final void changeState(HeadsetState headsetState) {
        Debugger.i("WHP", "twoPulseStateChange " + this.currentState.getName() + " -> " + headsetState.getName());
        // The old state leaves before the new one enters, and switching to the same state is not
        // checked for.
        this.currentState.leave();
        this.currentState = headsetState;
        headsetState.enter();
    }

    public final boolean handleKeyEvent(KeyEvent keyEvent) {
        // No event is handled until ownerRef is set.
        if (this.ownerRef != null) {
            int state = this.buttonState;
            if (state != 5 && state != 3 && state != 4) {
                int keyCode = keyEvent.getKeyCode();
                int action = keyEvent.getAction();
                long eventTime = keyEvent.getEventTime();
                long downTime = keyEvent.getDownTime();
                StringBuilder sb = new StringBuilder();
                StringUtils.appendFourParts(sb, this.buttonState, " key event code=", keyCode, ", action=");
                sb.append(action);
                sb.append(", ts=");
                sb.append(eventTime);
                sb.append(", dt=");
                sb.append(downTime);
                Debugger.i("WHP", sb.toString());
                // Key up of headset hook or media play/pause/stop/next/previous
                if (action == 1 && (keyCode == 79 || keyCode == 126 || keyCode == 85 || keyCode == 86 || keyCode == 87 || keyCode == 88)) {
                    int currentButtonState = this.buttonState;
                    if (currentButtonState == 1) {
                        this.currentState.processEvent(keyCode);
                    } else {
                        StringBuilder sb2 = new StringBuilder(" processToggleHeadsetButtonEvent: buttonStatePressed=");
                        AudioLog.logBoolean(sb2, this.buttonPressed, "WHP");
                        if (this.buttonPressed) {
                            Debugger.i("WHP", "Default button release");
                            // The busy state machine is the second field of the TypedAdapter held
                            // in ownerRef's target; when it is null, the toggle still flips.
                            PttBusyStateMachine pttBusyStateMachine = (PttBusyStateMachine) ((TypedAdapter) this.ownerRef.target).second;
                            if (pttBusyStateMachine != null) {
                                pttBusyStateMachine.postStopTimer(false);
                            }
                        } else {
                            Debugger.i("WHP", "Default button press");
                            PttBusyStateMachine pttBusyStateMachine2 = (PttBusyStateMachine) ((TypedAdapter) this.ownerRef.target).second;
                            if (pttBusyStateMachine2 != null) {
                                pttBusyStateMachine2.postStateChange(4, false, true, false);
                            }
                        }
                        // Example: the first key-up posts the press (postStateChange with 4) and
                        // sets buttonPressed; the next posts the stop timer and clears it.
                        this.buttonPressed = true ^ this.buttonPressed;
                    }
                    // Only handled key-ups return true; key-downs of these keys and all other keys
                    // return false and are left unconsumed.
                    return true;
                }
            }
        }
        return false;
    }
}
