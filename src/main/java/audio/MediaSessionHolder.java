package audio;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media.session.MediaButtonReceiver;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import app.data.messages.AndroidLogObserver;
import streams.AudioLog;

/**
 * The fields mean different things depending on the mode. In mode 0, session is the session
 * object, callbacks is the two-pulse handler, exception is the button callback and result is the
 * handler. In mode 1, session is the lock, callbacks is the listener queue, registered means
 * complete, and exception and result hold the outcome.
 * Mode 1 is Play Services' Task implementation R8 merged in; it is kept in
 * MediaSessionHolderLibraryParts, since only left-out library code reaches it.
 */
public final class MediaSessionHolder {
    public final int mode;
    public Object session;
    public Object callbacks;
    public boolean registered;
    public Object exception;
    public Object result;

    public void unregisterMediaButton() {
        AudioLog.logBoolean(new StringBuilder("unregisterMediaButton, mediaButtonRegistered="), this.registered, "MBA");
        // Returns early when there is no session or nothing is registered, so repeated calls are
        // harmless.
        MediaSessionCompat sessionCompat = (MediaSessionCompat) this.session;
        if (sessionCompat == null || !this.registered) {
            return;
        }
        // The stopped playback state is published before the flag is cleared, while the session is
        // still registered.
        sessionCompat.setPlaybackState(new PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, -1L, 0.0f, SystemClock.elapsedRealtime())
                .setActions(PlaybackStateCompat.ACTION_STOP)
                .build());
        sessionCompat.setCallback(null, null);
        sessionCompat.setActive(false);
        this.registered = false;
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Only mode 0 owns resources to release; the other mode defers to the default finalizer.
        switch (this.mode) {
            case 0:
                unregisterMediaButton();
                MediaSessionCompat sessionCompat = (MediaSessionCompat) this.session;
                if (sessionCompat != null) {
                    // The media button is unregistered first, while the session still exists.
                    // Nulling the session afterwards makes later unregister calls return early.
                    sessionCompat.release();
                    this.session = null;
                }
                return;
            default:
                super.finalize();
                return;
        }
    }

    // Mode 0: owns a media session that receives headset media button events
    public MediaSessionHolder(ESChatService eSChatService, Handler handler) {
        this.mode = 0;
        this.callbacks = null;
        this.registered = false;
        this.exception = new ButtonCallback(this);
        Debugger.i("MBA", "Create media session");
        this.result = handler;
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setClass(eSChatService, MediaButtonReceiver.class);
        // 33554432 is PendingIntent.FLAG_MUTABLE. Starting with API 31, a pending intent must
        // declare its mutability.
        PendingIntent broadcast = PendingIntent.getBroadcast(eSChatService, 0, intent, Build.VERSION.SDK_INT > 30 ? 33554432 : 0);
        MediaSessionCompat sessionCompat = new MediaSessionCompat(eSChatService, AndroidLogObserver.TAG,
                new ComponentName(eSChatService, (Class<?>) MediaButtonReceiver.class), broadcast);
        this.session = sessionCompat;
        // The controller logs "the callback has already been registered" and stops when the holder
        // is already registered; a null handler means the calling thread's looper.
        sessionCompat.getController().registerCallback(new CallbackHolder(this), handler);
    }
}
