/*
 * Tracks whether the channel selector is attached and turns its callbacks into
 * ChannelSelectorEvents. Each callback logs, builds an event and hands it to dispatchEvent, which
 * emits it from a coroutine in the caller-supplied appScope rather than a scope of its own. Attach
 * changes also update channelSelectorState: idle when detached, active with a busy flag when
 * attached. isAttached reads that state. eventFlow has no replay or buffer, so an event emitted
 * while nothing collects is lost.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent;
import com.milalia.eptt.android.service.ChannelSelectorTarget;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatChannelSelectorListener;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import app.events2.ChannelSelectedEvent;
import app.events2.ChannelSelectorAttachStateChangeEvent;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import app.backpress.ViewActionLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import listeners.ChannelSelectorActiveState;
import listeners.ChannelSelectorIdleState;
import listeners.ChannelSelectorState;

public final class ChannelSelectorEventListener implements ChannelSelectorTarget {
    public final MutableSharedFlow eventFlow;
    /**
     * Starts idle and is written in this class only by onAttachStateChange.
     */
    public final MutableStateFlow channelSelectorState;
    public final CoroutineScope appScope;

    public ChannelSelectorEventListener(
            CoroutineScope appScope
    ) {
        Intrinsics.checkNotNullParameter(appScope, "appScope");
        this.appScope = appScope;
        this.channelSelectorState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(ChannelSelectorIdleState.INSTANCE);
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);

        // Registers a bound-service callback keyed by this object's hash code.
        ServiceBinder.registerBoundCallback(
                this.hashCode(),
                0,
                new ViewActionLambda(22, this)
        );
    }

    /**
     * True only for an active state; the idle state or any other state type gives false.
     */
    public final boolean isAttached() {
        Object state = channelSelectorState.getValue();
        if (state instanceof ChannelSelectorActiveState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards every argument unchanged into a ChannelSelectedEvent; api and selectionChanged are
     * not checked here.
     */
    public final void onChannelSelected(
            GroupList.Entry group,
            boolean selectionChanged,
            ESChatChannelSelectorListener.Source source,
            int api) {
        Intrinsics.checkNotNullParameter(group, "group");
        Intrinsics.checkNotNullParameter(source, "source");
        Debugger.s("CSEL",
                "channelSelected group=" + group.name + ",source=" + source.name() + ",api=" +
                        api + " change=" + selectionChanged);

        dispatchEvent(new ChannelSelectedEvent(group, selectionChanged, source, api));
    }

    /**
     * The selector sits on a channel that has no group (the selection was cleared there): an
     * InvalidChannelSelectionEvent with that channel number.
     */
    public final void onChannelSelectorInit(int channel) {
        Debugger.s("CSEL", "channel without group=" + channel);
        dispatchEvent(new app.events2.InvalidChannelSelectionEvent(channel));
    }

    /**
     * On attach, the busy flag comes from the chat manager's csmActive. It falls back to false
     * when the service is unbound, when any link in the service chain is null, or when csmActive
     * holds null.
     */
    public final void onAttachStateChange(boolean isAttach) {
        TextHelpers.debugInfoBoolean("channelSelectorAttachStateChange isAttached=",
                "CSEL", isAttach);

        ChannelSelectorState state;

        if (isAttach) {
            Boolean b = null;
            if (ServiceBinder.bound) {
                ChatServiceBinder service = ServiceBinder.service;
                if (service != null) {
                    ESChatManager chatService = service.service.chatManager;
                    if (chatService != null) {
                        b = chatService.csmActive.get();
                    }
                }
            }

            boolean busy = b != null
                    ? b.booleanValue() : false;
            state = new ChannelSelectorActiveState(busy);
        } else {
            state = ChannelSelectorIdleState.INSTANCE;
        }
        Debugger.i("CSEL", "determineCsmState " + state);

        // The state is set synchronously before the event is launched, so a collector that reacts
        // to the attach event already finds the new state in isAttached.
        channelSelectorState.setValue(state);
        dispatchEvent(new ChannelSelectorAttachStateChangeEvent(isAttach));
    }

    /**
     * The emission runs in appScope, so its lifetime follows that scope's job and not this
     * listener.
     */
    public final void dispatchEvent(ChannelSelectorEvent event) {
        Debugger.i("CSEL", "dispatchEvent event=" + event.getName());
        kotlinx.coroutines.BuildersKt.launch(this.appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ChannelSelectorEventDispatch(this, event).dispatch(continuation));
    }

    /** The channel selector events dispatchEvent emits, read-only and typed. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.SharedFlow<com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent> getSelectorEvents() {
        // Builds a new read-only view over eventFlow on each call; every view sees the same
        // emissions.
        return kotlinx.coroutines.flow.FlowKt.asSharedFlow(eventFlow);
    }
}
