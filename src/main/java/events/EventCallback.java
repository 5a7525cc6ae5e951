package events;

import app.config.ConfigListener;

import com.milalia.eptt.android.service.PhoneStateHandler;

/**
 * A result callback whose kind selects the target's handler. Kind 17 is the satellite primer's
 * callback (SocketSession.config) to the network state handler that started the priming
 * (PttMessageCallback).
 */
public final class EventCallback implements ConfigListener {
    public final int kind;
    public final Object target;

    public EventCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResult(boolean success) {
        switch (kind) {
            case 17:
                ((PhoneStateHandler) target).onSatellitePrimed(success);
                return;
            default:
                return;
        }
    }
}
