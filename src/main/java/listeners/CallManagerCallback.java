package listeners;

import com.milalia.eptt.android.service.ActiveCall;

/**
 * Asked by the call manager when a call comes up: true when the app is in front and shows the
 * call itself, false when the service has to alert the user.
 */
public interface CallManagerCallback {
    boolean call(ActiveCall c);
}
