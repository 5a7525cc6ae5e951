package tasks;

import audio.HeadsetState;
import audio.TwoPulseHandler;

import com.milalia.eptt.jcommon.Debugger;

/**
 * The two-pulse headset button just released: the pressed state moves here on the press's second
 * pulse (leaving the pressed state has already ended the talking) and sets sameKey when that pulse
 * came from the key that started the press. The button is then at rest again.
 */
public final class InitContext implements HeadsetState {
    public final TwoPulseHandler handler;
    public boolean sameKey;

    public InitContext(TwoPulseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void enter() {
        Debugger.i("WHP.RELEASE", "enter sameKey=" + sameKey);
        handler.changeState(handler.idleState);
    }

    @Override
    public void processEvent(int key) {
        Debugger.i("WHP.RELEASE", "processEvent - dropped");
    }

    @Override
    public void leave() {
        Debugger.i("WHP.RELEASE", "leave");
    }

    @Override
    public String getName() {
        return "Release";
    }
}
