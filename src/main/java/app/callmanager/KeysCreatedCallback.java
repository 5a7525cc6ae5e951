/*
 * When the state changes, logs that key creation is done and starts the chat service, casting the
 * stored context to an Android Context and passing the startRequested flag.
 */
package app.callmanager;

import android.content.Context;

import com.milalia.eptt.android.service.AudioStateListener;
import com.milalia.eptt.android.service.ESChatService;

import app.data.messages.TimerManager;

public final class KeysCreatedCallback implements AudioStateListener {
    public final Object context;
    public final boolean startRequested;

    public KeysCreatedCallback(Object context, boolean startRequested) {
        this.context = context;
        this.startRequested = startRequested;
    }

    @Override
    public void onStateChanged() {
        TimerManager.logError("ESCSERV", "Done creating keys. Start core");
        ESChatService.startESChatService((Context) context, startRequested);
    }
}
