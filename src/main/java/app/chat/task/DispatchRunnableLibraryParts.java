/*
 * Library code that R8 merged into DispatchRunnable as two further kinds, moved here out of the
 * app class: androidx.activity's ActivityResultRegistry result delivery (kind 9, the registry's
 * dispatchResult for a synchronous result) and its IntentSender failure report (kind 10). Nothing
 * in the app constructs these kinds (the activity library posts its own runnables); the file is
 * left out of the build.
 */
package app.chat.task;

import android.content.Intent;
import android.content.IntentSender;
import androidx.activity.result.ActivityResultRegistry;
import results.CallbackInfo;
import results.ResultCallback;
import sync.ActivityResultHolder;

final class DispatchRunnableLibraryParts implements Runnable {
    public final int kind;
    public final Object listener;
    public final int arg;
    public final Object serializable;

    DispatchRunnableLibraryParts(Object listener, int arg, Object serializable, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.arg = arg;
        this.serializable = serializable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 9:
                ActivityResultRegistry activityResultRegistry = (ActivityResultRegistry) this.listener;
                Object result = ((ActivityResultHolder) this.serializable).value;
                String key = (String) activityResultRegistry.a.get(this.arg);
                // Request codes without a key are ignored. The callback runs only if removing the
                // key succeeds, so it is delivered at most once per registration.
                if (key != null) {
                    CallbackInfo callbackInfo = (CallbackInfo) activityResultRegistry.e.get(key);
                    ResultCallback resultCallback = callbackInfo != null ? callbackInfo.callback : null;
                    if (resultCallback == null) {
                        activityResultRegistry.g_2.remove(key);
                        activityResultRegistry.f.put(key, result);
                        return;
                    } else {
                        if (activityResultRegistry.d.remove(key)) {
                            resultCallback.onResult(result);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 10:
                ActivityResultRegistry resultRegistry = (ActivityResultRegistry) this.listener;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.serializable;
                // A send failure is reported as a result intent that carries the exception under
                // the intent-sender contract's extra.
                resultRegistry.dispatchResult(this.arg, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
            default:
                return;
        }
    }
}
