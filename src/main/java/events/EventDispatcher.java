package events;

import android.os.Handler;

import app.chat.task.DispatchRunnable;
import app.data.messages.MessageDatabase;
import app.util2.ClassRegistry;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;

/**
 * The message cache's delivery side: the registry of the messaging listeners, and a handler on the
 * manager's looper that their callbacks are posted to, so listeners always run on that thread. The
 * same object is the target of the emergency voice callbacks, which go to the manager.
 *
 * The fields are kept as plain objects: their users take each as the type they need (the
 * manager, the cache, the listener registry, the Handler).
 */
public final class EventDispatcher {
    public final Object manager;
    public final Object cache;
    public final Object database;
    public final Object listeners = new ClassRegistry(4);
    public final Object handler;

    public EventDispatcher(ESChatManager manager, MessageCache cache, MessageDatabase database) {
        this.manager = manager;
        this.cache = cache;
        this.database = database;
        this.handler = new Handler(manager.looper);
    }

    /**
     * Reports a messaging error (with its detail, or null) to the messaging listeners: each gets
     * it as an ErrorEvent through its own task on the handler (DispatchRunnable kind 8).
     */
    public void post(int error, String detail) {
        ClassRegistry registry = (ClassRegistry) listeners;
        Object[] targets;
        synchronized (registry) {
            targets = registry.toList().toArray();
        }
        for (Object listener : targets) {
            ((Handler) handler).post(new DispatchRunnable(listener, error, detail, 8));
        }
    }

    /** The same as {@link #post}. */
    public void dispatch(int error, String detail) {
        post(error, detail);
    }
}
