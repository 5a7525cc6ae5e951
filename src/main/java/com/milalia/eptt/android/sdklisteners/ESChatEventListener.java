/*
 * Central listener for ESChat SDK events. It holds the list, message and location listeners
 * together with the configuration, background and common use cases, and publishes ESChatEvents
 * through eventFlow, which is exposed as events and again through getStateEvents and getSdkEvents.
 * The constructor launches a registration coroutine and a subscription-count observer;
 * dispatchEvent and emit each launch one coroutine per event. applyConfiguration stores a
 * configuration, announces it as a SetConfigEvent and switches the dwell handling of every
 * registered PTT button handler on or off. readyState starts false and is read as the connected
 * flow.
 */
package com.milalia.eptt.android.sdklisteners;

import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.pttbutton.MultiCallPttButtonHandler;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.core.common.Configuration;

import app.config2.ConfigManager;
import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.events2.SetConfigEvent;
import app.injection.AppLifecycleObserver;
import app.injection.TextHelpers;

import app.dispatch.Dispatcher;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;

import listeners.ListenerList;

import listeners.ListenerTarget;

import java.util.HashSet;

public final class ESChatEventListener implements CoroutineScope {
    public final ListManagerEventListener listManagerEventListener;
    public final MessageManagerEventListener messageManagerEventListener;
    public final LocationManagerEventListener locationManagerEventListener;
    public final ListenerRegistry listenerUseCase;
    public final ConfigManager configurationManager;
    public final AppLifecycleObserver backgroundUseCase;

    public final Dispatcher dispatchers;
    public final CommonUseCase commonUseCase;

    /**
     * No replay and no buffer: an emit suspends until all collectors take the event, and an event
     * with no collector is lost.
     */
    public final MutableSharedFlow<ESChatEvent> eventFlow;
    /** The same events as a read-only flow, for collectors. */
    public final kotlinx.coroutines.flow.SharedFlow<ESChatEvent> events;
    public final MutableStateFlow readyState;

    public final ListenerList eventListenerRegistry;
    /**
     * Targets that applyConfiguration iterates; each must be a MultiCallPttButtonHandler, or the
     * cast there throws.
     */
    public final HashSet listeners;

    public ESChatEventListener(
            ListManagerEventListener listManagerEventListener,
            MessageManagerEventListener messageManagerEventListener,
            LocationManagerEventListener locationManagerEventListener,
            ListenerRegistry listenerUseCase,
            ConfigManager configurationManager,
            AppLifecycleObserver backgroundUseCase,
            Dispatcher dispatchers,
            CommonUseCase commonUseCase
    ) {
        Intrinsics.checkNotNullParameter(listManagerEventListener, "listManagerEventListener");
        Intrinsics.checkNotNullParameter(messageManagerEventListener, "messageManagerEventListener");
        Intrinsics.checkNotNullParameter(locationManagerEventListener, "locationManagerEventListener");
        Intrinsics.checkNotNullParameter(listenerUseCase, "listenerUseCase");
        Intrinsics.checkNotNullParameter(configurationManager, "configurationManager");
        Intrinsics.checkNotNullParameter(backgroundUseCase, "backgroundUseCase");
        Intrinsics.checkNotNullParameter(dispatchers, "dispatchers");
        Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        this.listManagerEventListener = listManagerEventListener;
        this.messageManagerEventListener = messageManagerEventListener;
        this.locationManagerEventListener = locationManagerEventListener;
        this.listenerUseCase = listenerUseCase;
        this.configurationManager = configurationManager;
        this.backgroundUseCase = backgroundUseCase;
        this.dispatchers = dispatchers;
        this.commonUseCase = commonUseCase;
        this.eventFlow = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.events = kotlinx.coroutines.flow.FlowKt.asSharedFlow(this.eventFlow);
        this.readyState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(false);
        this.eventListenerRegistry = new ListenerList();
        this.listeners = new HashSet<>();

        // Both coroutines are launched last, once every field is assigned.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ESChatMainRegistration(this).register(continuation));
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ESChatSubCountObserver(this).observe(continuation));
    }

    /**
     * Returns at once; the emit runs later on the Default dispatcher.
     */
    public final void dispatchEvent(ESChatEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ESChatEventDispatch(this, event).dispatch(continuation));
    }

    /** Hands the event to the collectors of {@link #events}, like {@link #dispatchEvent}. */
    public final void emit(ESChatEvent event) {
        dispatchEvent(event);
    }

    /** The subscribers that answer an event (the EventScopes in eventListenerRegistry). */
    public final ListenerList getSubscribers() {
        return eventListenerRegistry;
    }

    /** The server-connection state (readyState) as the D-pad activity collects it. */
    @SuppressWarnings("unchecked")
    public final kotlinx.coroutines.flow.StateFlow<Boolean> getConnectedFlow() {
        // An unchecked cast of readyState, which starts as false.
        return (kotlinx.coroutines.flow.StateFlow<Boolean>) readyState;
    }

    /**
     * Launches an ESChatReadyCheck on this scope and returns without waiting for it.
     */
    public final void ready() {
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new ESChatReadyCheck().check(continuation));
    }

    /**
     * The configuration is stored before SetConfigEvent is dispatched, so the stored copy is in
     * place when collectors run. A null config is stored and dispatched too, but it leaves every
     * button handler untouched and skips the cast.
     */
    public final void applyConfiguration(Configuration config) {
        TextHelpers.debugInfoBoolean("setConfigToUi config=", "EVL", config != null);
        configurationManager.storeConfig(config);
        dispatchEvent(new SetConfigEvent(config));

        for (ListenerTarget o : (HashSet<ListenerTarget>) listeners) {
            if (config != null) {
                // Dwell is active when feature key 23 is on and the dwell timer is in use
                Configuration.IntParameter dwellTimer = config.dwellTimer;
                // Example: featureKeys[23] true with dwellTimer.use 5 enables; a use of 0, a null
                // dwellTimer or the key off disables. featureKeys must have at least 24 entries.
                boolean enable = config.featureKeys[23] && (dwellTimer != null ? dwellTimer.use : 0) > 0;

                MultiCallPttButtonHandler pttBtnMsgHandler = (MultiCallPttButtonHandler) o;
                if (enable) {
                    pttBtnMsgHandler.onEnable();
                } else {
                    // Disabling cancels the handler's pending event job and clears the field, so a
                    // later disable finds null and does nothing.
                    PttButtonUseCase eventUseCase = pttBtnMsgHandler.useCase;
                    Job eventJob = eventUseCase.eventJob;
                    if (eventJob != null) {
                        eventJob.cancel(null);
                        eventUseCase.eventJob = null;
                    }
                }
            }
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return (
                Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))
        );
    }

    /** The ESChat events, under the name the channel observers read (sdkEventListener.sdkEvents). */
    /** The SDK events (session state, configuration...) the init view model's state handler collects: the events flow. */
    public final kotlinx.coroutines.flow.SharedFlow<ESChatEvent> getStateEvents() {
        return this.events;
    }

    /**
     * Returns the same flow as getStateEvents and events.
     */
    public final kotlinx.coroutines.flow.SharedFlow<ESChatEvent> getSdkEvents() {
        return events;
    }
}
