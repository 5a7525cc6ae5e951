/*
 * Library code that R8 inlined into MediaSessionHolder, moved here out of the app class unchanged:
 * the support library's MediaSessionCompat.setPlaybackState/setCallback/setActive with the private
 * PlaybackStateCompat constructor (unregisterMediaButton), MediaSessionCompat.release through
 * MediaSessionImplApi21 (finalize) and the MediaSessionCompat constructor plus
 * MediaControllerCompat.registerCallback through MediaControllerImplApi21 (the mode 0 constructor).
 * Also Play Services' Task implementation (zzw) R8 merged in as "mode 1": its lock/listener-queue constructor,
 * getException, isSuccessful, checkCompletion (DuplicateTaskCompletionException.of inlined) and the listener
 * flush; only other LibraryParts reach those, so they are not rewritten.
 * MediaSessionHolder now does the same on the public MediaSessionCompat API; the file is left out of the build.
 */
package audio;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.f_2;
import android.support.v4.media.session.g;
import android.support.v4.media.session.h_2;
import android.support.v4.media.session.p_2;
import android.support.v4.media.session.s_2;
import android.util.Log;
import androidx.media.session.MediaButtonReceiver;
import app.data.messages.AndroidLogObserver;
import app.dispatch2.TypedAdapter;
import com.google.android.gms.tasks.DuplicateTaskCompletionException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;
import java.util.ArrayList;
import java.util.Set;
import streams.AudioLog;
import tasks.InitContext;

final class MediaSessionHolderLibraryParts {

    /** The members as R8 emitted them in MediaSessionHolder (its fields repeated so they read in place). */
    static final class MediaSessionHolder {
        /**
         * The mode set by each constructor decides what the shared fields hold. In mode 1, session
         * is a lock object, registered means complete, and exception and result hold the outcome.
         * In mode 0, session is the media session, registered is the media-button flag, exception
         * holds a ButtonCallback, result holds the handler, and callbacks stays null.
         */
        public final int mode;
        public Object session;
        public Object callbacks;
        public boolean registered;
        public Object exception;
        public Object result;

        // Mode 1: acts as a completion task guarded by a plain lock object
        public MediaSessionHolder() {
            // The lock is a fresh plain Object, used only as a monitor, and the listener queue is
            // an InitContext built with 8.
            this.mode = 1;
            this.session = new Object();
            this.callbacks = new InitContext(8);
        }

        /**
         * The exception is read under the lock, so a value written by another thread while holding
         * that lock is seen here.
         */
        public Exception getException() {
            Exception exc;
            synchronized (this.session) {
                exc = (Exception) this.exception;
            }
            return exc;
        }

        /**
         * A task counts as successful only when it is complete and no exception was recorded; a
         * task that is not yet complete always reports false.
         */
        public boolean isSuccessful() {
            boolean successful;
            synchronized (this.session) {
                successful = this.registered && ((Exception) this.exception) == null;
            }
            return successful;
        }

        /**
         * While the task is not complete this returns quietly. Once it is complete, it always
         * throws: a DuplicateTaskCompletionException whose message names the outcome ("failure",
         * "result X" or "unknown issue"), or an IllegalStateException if the flag reads false
         * under the lock.
         */
        public void checkCompletion() {
            if (this.registered) {
                int ignored = DuplicateTaskCompletionException.a;
                boolean complete;
                synchronized (this.session) {
                    complete = this.registered;
                }
                if (complete) {
                    Exception exception = getException();
                    String str = "failure";
                    if (exception == null) {
                        if (isSuccessful()) {
                            Boolean taskResult;
                            synchronized (this.session) {
                                // The flag is checked again under the lock before the result is
                                // read, so the result never comes from a task that is not
                                // complete.
                                if (!this.registered) {
                                    throw new IllegalStateException("Task is not yet complete");
                                }
                                Exception exc = (Exception) this.exception;
                                if (exc != null) {
                                    throw new RuntimeExecutionException(exc);
                                }
                                taskResult = (Boolean) this.result;
                            }
                            str = "result ".concat(String.valueOf(taskResult));
                        } else {
                            str = "unknown issue";
                        }
                    }
                    StringBuilder sb2 = new StringBuilder("Complete with: ");
                    sb2.append(str);
                    throw new DuplicateTaskCompletionException(sb2.toString(), exception);
                }
                throw new IllegalStateException("DuplicateTaskCompletionException can only be created from completed Task.");
            }
        }

        /**
         * Listeners are flushed only after completion, and the lock is released before the flush,
         * so listener code does not run while the lock is held.
         */
        public void notifyListeners() {
            synchronized (this.session) {
                if (!this.registered) {
                    return;
                }
            }
            ((InitContext) this.callbacks).flush(this);
        }

        /**
         * This returns without doing anything when there is no session or nothing is registered.
         * Because the flag is cleared at the end, a second call does nothing.
         */
        public void unregisterMediaButton() {
            AudioLog.logBoolean(new StringBuilder("unregisterMediaButton, mediaButtonRegistered="), this.registered, "MBA");
            if (((s_2) this.session) == null || !this.registered) {
                return;
            }
            ArrayList customActions = new ArrayList<>();
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // The new state is STATE_STOPPED (1) with speed 0, ACTION_STOP (1L) as its only
            // action, and the current elapsed-realtime clock as its update time.
            PlaybackStateCompat stoppedState = new PlaybackStateCompat(1, -1L, 0L, 0.0f, 1L, 0, null, elapsedRealtime,
                    customActions, -1L, null);
            ((s_2) this.session).F(stoppedState);
            ((s_2) this.session).D(null, null);
            ((s_2) this.session).C(false);
            this.registered = false;
        }

        @Override // java.lang.Object
        public void finalize() throws Throwable {
            // In mode 0, finalization first unregisters the media button and then tears the
            // session down. Nulling session afterwards means a second pass finds nothing to
            // release. Mode 1 falls through to Object.finalize.
            switch (this.mode) {
                case 0:
                    unregisterMediaButton();
                    s_2 sessionCompat = (s_2) this.session;
                    if (sessionCompat != null) {
                        p_2 sessionImpl = (p_2) sessionCompat.c;
                        sessionImpl.e.kill();
                        sessionImpl.a.setCallback(null);
                        sessionImpl.b.b.set(null);
                        sessionImpl.a.release();
                        this.session = null;
                        return;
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
            // In this mode the exception field holds the button callback and the result field
            // holds the handler passed in, which may be null.
            this.exception = new ButtonCallback(this);
            Debugger.i("MBA", "Create media session");
            this.result = handler;
            Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
            intent.setClass(eSChatService, MediaButtonReceiver.class);
            // From API 31 on, a PendingIntent must state whether it is mutable, so FLAG_MUTABLE
            // (33554432) is passed there; older APIs get 0.
            PendingIntent broadcast = PendingIntent.getBroadcast(eSChatService, 0, intent, Build.VERSION.SDK_INT > 30 ? 33554432 : 0);
            s_2 sessionCompat = new s_2(eSChatService, AndroidLogObserver.TAG, new ComponentName(eSChatService, (Class<?>) MediaButtonReceiver.class), broadcast);
            this.session = sessionCompat;
            TypedAdapter typedAdapter = (TypedAdapter) sessionCompat.d;
            CallbackHolder callbackHolder = new CallbackHolder(this);
            // If the set already contains this holder, the method logs a warning and returns
            // before any handler or callback is wired up.
            if (!((Set) typedAdapter.second).add(callbackHolder)) {
                Log.w("MediaControllerCompat", "the callback has already been registered");
                return;
            }
            Handler handler2 = handler;
            // With no handler given, new Handler() binds to the calling thread's looper, so that
            // thread must have one, or the constructor throws.
            if (handler == null) {
                handler2 = new Handler();
            }
            f_2 callbackHandler = new f_2(handler2.getLooper());
            callbackHandler.a = false;
            callbackHolder.handler = callbackHandler;
            callbackHandler.a = true;
            h_2 controllerImpl = (h_2) typedAdapter.first;
            controllerImpl.a.registerCallback(callbackHolder.stub, handler2);
            Object lock = controllerImpl.b;
            synchronized (lock) {
                // In one branch an extra callback is registered at once, stored in the map and
                // announced by posting message 13 through the holder's handler; a RemoteException
                // there is only logged. In the other branch callbackRef stays null and the holder
                // is added to the pending list.
                if (controllerImpl.e.b() != null) {
                    g extraCallback = new g(callbackHolder);
                    controllerImpl.d.put(callbackHolder, extraCallback);
                    callbackHolder.callbackRef = extraCallback;
                    try {
                        controllerImpl.e.b().e(extraCallback);
                        callbackHolder.postMessage(13, null, null);
                    } catch (RemoteException e) {
                        Log.e("MediaControllerCompat", "Dead object in registerCallback.", e);
                    }
                } else {
                    callbackHolder.callbackRef = null;
                    controllerImpl.c.add(callbackHolder);
                }
            }
        }
    }
}
