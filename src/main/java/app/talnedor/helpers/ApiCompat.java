/*
 * Wraps the class-typed Intent extra getters and the back-invoked dispatcher, so callers get the
 * shared stream Uri, the "contacts" and "group" serializable extras, and a back callback
 * registered at a fixed priority, each through a single pass-through call.
 */
package app.talnedor.helpers;

import android.content.Intent;
import android.net.Uri;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.milalia.eptt.core.common.MessageReceiver;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Calls to the typed intent extra getters and the back-invoked dispatcher of newer Android API levels.
 */
public abstract class ApiCompat {

    public static Object getStreamUriExtra(Intent intent) {
        return intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
    }

    public static Serializable getContactsExtra(Intent intent) {
        return intent.getSerializableExtra("contacts", ArrayList.class);
    }

    public static Serializable getGroupExtra(Intent intent) {
        return intent.getSerializableExtra("group", MessageReceiver.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static OnBackInvokedCallback toBackInvokedCallback(Object callback) {
        // The cast throws ClassCastException when the object passed in is not an
        // OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }
}
