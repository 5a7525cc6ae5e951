package state;

import app.callmanager.CoreManager;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;

/**
 * What the call originators read of the core's call limits from the UI side (through the bound
 * service).
 */
public final class StateNames {

    private StateNames() {
    }

    /**
     * How many calls the client may hold at once, by the rule CoreManager applies to its call
     * slots: the platform's maxCalls in channel mode (feature key 23) without single channel
     * isolation, else one. One while no service, core, configuration or platform info is there.
     */
    public static int getMaxCalls() {
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                CoreManager core = manager != null ? manager.core : null;
                if (core != null && core.config != null && core.config.featureKeys != null && core.platformInfo != null) {
                    return core.config.featureKeys[23] && !core.isSingleChannelIsolation() ? core.platformInfo.maxCalls : 1;
                }
            }
        }
        return 1;
    }

    /** The call limit as the channel list logs it when it registers (ChannelListUseCase) = getMaxCalls(). */
    public static int getMax() {
        return getMaxCalls();
    }

    /** The call limit as the RX priority queue's initial size (RxPriorityManager) = getMaxCalls(). */
    public static int size() {
        return getMaxCalls();
    }
}
