package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventTwo extends IntentEvent {
    public static final BareEventTwo instance = new BareEventTwo(null);

    public BareEventTwo(W6.c_2 marker) {
        super(marker);
    }
}
