package preferences;

import com.milalia.eptt.jcommon.Debugger;
import com.polidea.rxandroidble2.exceptions.BleDisconnectedException;

import io.reactivex.functions.Predicate;

/**
 * Kind 10: the filter of ESChatBleConnectionManager's connection retry (RetryDelayFunction mode
 * 0). Each error is delayed by 5 s and then let through only when the button dropped the link
 * (BleDisconnectedException), so the auto-connecting establishConnection is subscribed again;
 * any other error is logged and not retried.
 */
public final class PreferenceActionListener implements Predicate<Throwable> {
    private static final String TAG = "ESCBLE";

    public final int kind;

    public PreferenceActionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Throwable throwable) {
        boolean retry = throwable instanceof BleDisconnectedException;
        Debugger.i(TAG, "connection error, retry=" + retry + ": " + throwable);
        return retry;
    }
}
