/*
 * Media session callback that passes headset media button intents to the two-pulse handler kept in
 * its MediaSessionHolder; onCommand only logs.
 */
package audio;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.milalia.eptt.jcommon.Debugger;

public final class ButtonCallback extends MediaSessionCompat.Callback {
    public final MediaSessionHolder holder;

    public ButtonCallback(MediaSessionHolder mediaSessionHolder) {
        super();
        this.holder = mediaSessionHolder;
    }

    @Override
    public final void onCommand(String command, Bundle extras, ResultReceiver cb) {
        Debugger.i("MBA", "onCommand");
    }

    @Override
    public final boolean onMediaButtonEvent(Intent intent) {
        KeyEvent keyEvent;
        BaseBundle extras = intent.getExtras();
        // Returns false, leaving the event unhandled, when the intent has no extras or no KeyEvent
        // under the standard key event extra.
        if (extras == null || (keyEvent = (KeyEvent) extras.get("android.intent.extra.KEY_EVENT")) == null) {
            return false;
        }
        Debugger.i("MBA", "onMediaButtonEvent " + keyEvent.getKeyCode());
        // In mode 0 the holder's callbacks field holds the two-pulse handler; while it is null,
        // every button event is reported as unhandled.
        TwoPulseHandler twoPulseHandler = (TwoPulseHandler) this.holder.callbacks;
        if (twoPulseHandler != null) {
            return twoPulseHandler.handleKeyEvent(keyEvent);
        }
        return false;
    }
}
