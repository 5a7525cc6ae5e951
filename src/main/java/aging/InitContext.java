package aging;

import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ServiceBase;

import app.injection.ServiceBinder;

import java.util.HashMap;

/**
 * Ages the in-call map pins (the map use case's pinAger): in a large group each user's pin loses
 * its location when no update came for a while; pendingTimers holds one expiry task per user id.
 * Ageing is enabled while the local user holds the floor and paused while the floor is taken.
 */
public final class InitContext {
    public final MapUseCase mapUseCase;
    public boolean largeGroup;
    public boolean enabled;
    public boolean paused;
    public final HashMap<Integer, ServiceBase> pendingTimers = new HashMap<>();

    public InitContext(MapUseCase mapUseCase) {
        this.mapUseCase = mapUseCase;
    }

    /** Cancels every pending expiry task and forgets them. */
    public final void clear() {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            ESChatManager chatManager = binder != null ? binder.service.chatManager : null;
            if (chatManager != null) {
                for (ServiceBase task : pendingTimers.values()) {
                    chatManager.timerManager.cancelTimer(task);
                }
            }
        }
        pendingTimers.clear();
    }
}
