/*
 * Holds a shared flow and an RxUpdateTimer built around this object, and checks for or removes
 * that timer in the chat manager's timer registry. Both checks go through the static
 * ServiceBinder, so when the service is unbound or its chat manager is missing, the object reports
 * itself as unregistered and unregister does nothing.
 */
package app.channel.core;

import com.milalia.eptt.android.domain.channels.RxUpdateTimer;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.jcommon.Debugger;
import app.injection.ServiceBinder;
import timer.TimerRegistry;

public final class ChannelSelectorRegistration {

    public final kotlinx.coroutines.CoroutineScope scope;

    public final kotlinx.coroutines.flow.MutableSharedFlow channel;
    public final RxUpdateTimer listener;

    public ChannelSelectorRegistration(kotlinx.coroutines.CoroutineScope appScope) {
        super();

        this.scope = appScope;
        // No replay and no extra buffer with SUSPEND: an emit waits until every current subscriber
        // has taken the value, and with no subscribers the value is dropped.
        this.channel = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.listener = new RxUpdateTimer(this);
    }

    public final boolean isRegistered() {
        Boolean valueOf = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    valueOf = ((TimerRegistry) manager.timers.registry).contains(this.listener);
                }
            }
        }
        // Comparing with Boolean.TRUE maps the null left by an unreachable service to false.
        return Boolean.TRUE.equals(valueOf);
    }

    public final void unregister() {
        // Returns early when the registry does not hold the timer, so the cancel log line appears
        // only for an actual removal.
        if (!isRegistered()) return;
        Debugger.v("RXUT", "cancel");
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager manager = binder.service.chatManager;
                if (manager != null) {
                    manager.timers.remove(this.listener);
                }
            }
        }
    }
}
