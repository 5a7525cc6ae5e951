package app.touch;

import android.view.MotionEvent;
import android.view.View;

import app.contacts.ChannelItem2;

import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

/**
 * The PTT button of a channel row while the channel's call is active (TouchListenerFactory makes
 * one per bound row): pressing asks for the floor on that call, lifting (or a cancelled gesture)
 * gives it back.
 */
public final class PttTouchListener implements View.OnTouchListener {

    public final ChannelItem2 channel;
    public final Configuration configuration;
    public final EmergencyUseCase emergencyUseCase;

    public PttTouchListener(ChannelItem2 channel, Configuration configuration, EmergencyUseCase emergencyUseCase) {
        this.channel = channel;
        this.configuration = configuration;
        this.emergencyUseCase = emergencyUseCase;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ActiveCall call = channel.call;
        // The call may have ended since the row was bound: the touch is then left to the button.
        if (call == null || !call.isActive()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Debugger.i("PTL", "press gid=" + channel.entry.id);
                call.requestFloor();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Debugger.i("PTL", "release gid=" + channel.entry.id);
                call.releaseFloor();
                return true;
            default:
                return true;
        }
    }
}
