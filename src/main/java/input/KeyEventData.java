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

    /**
     * The key's number as text ("0".."9" for the number keys, from KeyEvent.getNumber()), else "":
     * the playback screen leaves numeric keys alone.
     */
    public String getScannedCode() {
        char number = event != null ? event.getNumber() : 0;
        return number != 0 ? String.valueOf(number) : "";
    }

    @Override
    public String toString() {
        return "KeyEventData(view=" + view + ", keyCode=" + keyCode + ", event=" + event + ")";
    }
}
