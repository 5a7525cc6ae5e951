package input;

import android.view.KeyEvent;
import android.view.View;

/**
 * One hardware key event as the D-pad device passes it to the screens (DpadDevice.keyEvents): the
 * view that had focus, the key code and the key event itself.
 */
public final class KeyEventData {
    public final View view;
    public final int keyCode;
    public final KeyEvent event;

    public KeyEventData(View view, int keyCode, KeyEvent event) {
        this.view = view;
        this.keyCode = keyCode;
        this.event = event;
    }

    @Override
    public String toString() {
        return "KeyEventData(view=" + view + ", keyCode=" + keyCode + ", event=" + event + ")";
    }
}
