package com.milalia.eptt.android.domain.channels;

import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.jcommon.Debugger;

import app.channel.core.ChannelSelectorRegistration;

/**
 * On expiry, launches the owner's RX update work in the owner's scope.
 */
public final class RxUpdateTimer extends ServiceBase {
    public final ChannelSelectorRegistration owner;
    /**
     * The timer the channel list schedules for an RX update: the registration's own listener
     * (null for that listener itself, which the registration builds while it is being built).
     */
    public final RxUpdateTimer expireTask;
    /** The registration's scope: the expiry work and the expiry collectors run in it. */
    public final kotlinx.coroutines.CoroutineScope scope;
    /** The registration's flow: each expiry emits RxUpdateExpiredEvent on it. */
    public final kotlinx.coroutines.flow.MutableSharedFlow<Object> channel;

    /**
     * The timer holds the registration so that expiry can reach its scope.
     */
    public RxUpdateTimer(ChannelSelectorRegistration registration) {
        super();
        this.owner = registration;
        this.expireTask = registration.listener;
        this.scope = registration.scope;
        this.channel = registration.channel;
    }

    /** Cancels a pending RX update (the registration's timer), if one is scheduled. */
    public final void reset() {
        owner.unregister();
    }

    @Override
    public final void expired() {
        Debugger.v("RXUT", "expire");
        ChannelSelectorRegistration channelSelectorRegistration = owner;
        // The launched job is not kept, so nothing here can cancel the work once the timer has
        // expired.
        kotlinx.coroutines.BuildersKt.launch(channelSelectorRegistration.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RxUpdateTimer$waitingForRxUpdateTimer$1$expired$1(channelSelectorRegistration, null));
    }
}
