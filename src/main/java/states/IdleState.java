package states;

import audio.HeadsetState;
import audio.TwoPulseHandler;

import app.dispatch2.TypedAdapter;

import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.jcommon.Debugger;

/**
 * The two-pulse headset button at rest. The first pulse of a key starts talking (as the toggle
 * mode's press does), remembers the key and moves on to the pressed state, whose next pulse ends
 * the press.
 */
public final class IdleState implements HeadsetState {
    public final TwoPulseHandler handler;
    /** The key whose pulse started the current press. */
    public int keyCode;

    public IdleState(TwoPulseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void enter() {
        Debugger.i("WHP.IDLE", "enter");
    }

    @Override
    public void processEvent(int key) {
        Debugger.i("WHP.IDLE", "got first press event");
        TwoPulseHandler tph = handler;
        keyCode = key;
        tph.buttonPressed = true;
        PttBusyStateMachine busyStateMachine = (PttBusyStateMachine) ((TypedAdapter) tph.ownerRef.target).second;
        if (busyStateMachine != null) {
            busyStateMachine.postStateChange(4, false, true, false);
        }
        tph.changeState(tph.timeoutHandler);
    }

    @Override
    public void leave() {
        Debugger.i("WHP.IDLE", "leave");
    }

    @Override
    public String getName() {
        return "Idle";
    }
}
