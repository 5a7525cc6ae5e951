package app.intent;

import com.milalia.eptt.android.intents.IntentEvent;

public final class BareEventThree extends IntentEvent {
    public static final BareEventThree instance = new BareEventThree(null);

    public BareEventThree(W6.c_2 marker) {
        super(marker);
    }
}
