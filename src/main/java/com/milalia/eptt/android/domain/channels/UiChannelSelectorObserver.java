package com.milalia.eptt.android.domain.channels;

import app.data.messages.TimerManager;

import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;

import app.dialog.DialogHelper;
import listeners.ListenerList;
import app.util.StringUtils;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Job;

/**
 * A coroutine scope whose context is only kotlinx.coroutines.Dispatchers.getMain(). Event collection runs as
 * a single job held in collectJob.
 */
public final class UiChannelSelectorObserver implements kotlinx.coroutines.CoroutineScope  {
    public final ChannelSelectorEventListener channelSelectorEventListener;
    public final ESChatEventListener eschatEventListener;
    public final ChannelListUseCase channels;
    public final DialogHelper dialogFactory;
    /** The same dialog helper, under the name the event handler reads (ChannelSelectorEventHandler). */
    public final DialogHelper dialogs;
    public final ListenerList channelEvents;
    public Job collectJob;

    public UiChannelSelectorObserver(
            ChannelSelectorEventListener channelSelectorEventListener,
            ESChatEventListener eschatEventListener,
            ChannelListUseCase channels,
            DialogHelper dialogFactory
    ) {
        this.channelSelectorEventListener = channelSelectorEventListener;
        this.eschatEventListener = eschatEventListener;
        this.channels = channels;
        this.dialogFactory = dialogFactory;
        this.dialogs = dialogFactory;
        channelEvents = new ListenerList();
        TimerManager.logInfo("CHLSO", "init");
        Boolean bool = null;
        ChatServiceBinder chatServiceBinder;
        ESChatManager chatManager;
        // With no bound service, chat manager, configuration or feature keys, bool stays null or
        // false and collection does not start here.
        if (ServiceBinder.bound && (chatServiceBinder = ServiceBinder.service) != null
                && (chatManager = chatServiceBinder.service.chatManager) != null) {
            Configuration configuration = chatManager.getConfiguration();
            boolean[] featureKeys;
            bool = Boolean.valueOf(configuration != null && (featureKeys = configuration.featureKeys) != null
                    && featureKeys[23]);
        }
        if (bool != null ? bool.booleanValue() : false) {
            Debugger.i("CHLSO", "init channelsEnabled");
            collectEvents(true);
        }

        // This launch happens whether or not collection started above.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UiChannelSelectorObserver$1(this, null));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return kotlinx.coroutines.Dispatchers.getMain();
    }

    /**
     * Idempotent: true while a job exists does nothing, and false cancels and clears the job so
     * that the next true starts a fresh one.
     */
    public final void collectEvents(boolean collect) {
        // The second flag is logged before any change, so it shows whether a job already existed.
        StringUtils.infoBooleanMessage("collectEvents ", collect, " ", collectJob == null, "CHLSO");
        if (collect && collectJob == null) {
            collectJob = kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UiChannelSelectorObserver$collectEvents$1(this, null));
        } else if (!collect) {
            Job collectJob2 = collectJob;
            if (collectJob2 != null) {
                collectJob2.cancel(null);
            }
            collectJob = null;
        }
    }

    /** The observer is its own scope (main dispatcher): its collectors are launched in it. */
    public final kotlinx.coroutines.CoroutineScope getScope() {
        return this;
    }

    /** The SDK events the observer follows come from the ESChat event listener. */
    public final ESChatEventListener getSdkEventListener() {
        return eschatEventListener;
    }

    /** The channel feature (feature key 23) switched on or off: the selector events are collected only while it is on. */
    public final void setFeatureEnabled(boolean enabled) {
        collectEvents(enabled);
    }

    /** One SDK event: a new configuration switches the channel feature (the handler's mode 0). */
    public final void onSdkEvent(com.milalia.eptt.android.sdklisteners.event.ESChatEvent event) {
        new app.channel.core.ChannelSelectorEventHandler(this, 0).emit(event, null);
    }

    /** One channel selector event (selection, attach state, invalid selection): the handler's selector mode. */
    public final void onChannelSelectorEvent(com.milalia.eptt.android.sdklisteners.event.ChannelSelectorEvent event) {
        new app.channel.core.ChannelSelectorEventHandler(this, 1).emit(event, null);
    }
}
