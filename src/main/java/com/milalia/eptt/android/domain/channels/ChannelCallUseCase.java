/*
 * Decides whether a press of the PTT button starts a channel call, and wires the channel features
 * to their event sources. onPttButtonPress asks isStartCallAllowed and calls startCall only when
 * that returns true. isStartCallAllowed combines the originator's canStartCall with the background
 * state and the blockPttStartWhenInBackground configuration flag. The rest of the handler gathers
 * the same inputs again just for a log line. registerListeners adds this object to the event
 * listener registry and sets up the channel list use case while its isSetUp flag is false. It then
 * calls onServiceBound if the service is already bound and starts the UI channel selector's event
 * collection.
 */
package com.milalia.eptt.android.domain.channels;

import androidx.annotation.NonNull;

import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import core.BindCallback;
import app.core.CommonUseCase;

import device.DeviceInfo;

import app.events.EventScope;

import app.injection.AppLifecycleObserver;
import app.injection.ServiceBinder;

import kotlinx.coroutines.Job;

import app.data.messages.TimerManager;

import app.call.originate.ChannelCallOriginator;

import app.events2.PttButtonPressEvent;

import app.util.StringUtils;

/**
 * The object is added to the event listener registry in registerListeners, and through EventScope
 * it receives PTT button presses in onPttButtonPress.
 */
public final class ChannelCallUseCase implements EventScope {

    @NonNull
    public final ESChatEventListener eschatEventListener;

    @NonNull
    public final CommonUseCase common;

    @NonNull
    public final ChannelCallOriginator originateCallChannels;

    @NonNull
    public final ChannelListUseCase channelListUseCase;

    @NonNull
    public final UiChannelSelectorObserver uiChannelSelectorObserver;

    /** Used to determine if the app is in the background. */
    @NonNull
    public final AppLifecycleObserver backgroundUseCase;

    public ChannelCallUseCase(
            @NonNull ESChatEventListener eventListener,
            @NonNull CommonUseCase common,
            @NonNull ChannelCallOriginator originateCallChannels,
            @NonNull ChannelListUseCase channelListUseCase,
            @NonNull UiChannelSelectorObserver uiChannelSelectorObserver,
            @NonNull AppLifecycleObserver backgroundUseCase) {
        this.eschatEventListener = eventListener;
        this.common = common;
        this.originateCallChannels = originateCallChannels;
        this.channelListUseCase = channelListUseCase;
        this.uiChannelSelectorObserver = uiChannelSelectorObserver;
        this.backgroundUseCase = backgroundUseCase;
    }

    @Override
    public final boolean onPttButtonPress(@NonNull PttButtonPressEvent event) {
        TimerManager.logInfo("CHLCUC", "ptt press startCall=" + this.isStartCallAllowed());

        // Because && short-circuits, startCall is invoked only when starting is allowed; otherwise
        // callOk is false.
        boolean callOk = this.isStartCallAllowed() && originateCallChannels.startCall();

        // These values are recomputed only for the log line, so they can differ from the ones that
        // decided callOk if state changes in between.
        boolean shouldStartCall = this.isStartCallAllowed();
        boolean canStartCall = originateCallChannels.canStartCall();
        boolean inBackground = this.backgroundUseCase.isInBackground();
        boolean allowedInBackground;
        // This is true only in the background with the block flag unset; in the foreground it is
        // always false.
        if (this.backgroundUseCase.isInBackground()) {
            Configuration configuration = this.common.configurationManager.getConfiguration();
            Configuration.BooleanParameter blockPttStartWhenInBackground;
            boolean use;
            // A missing configuration or a missing parameter counts as no block.
            if (configuration != null
                    && (blockPttStartWhenInBackground = configuration.blockPttStartWhenInBackground) != null) {
                use = blockPttStartWhenInBackground.use;
            } else {
                use = false;
            }
            allowedInBackground = !use;
        } else {
            allowedInBackground = false;
        }
        boolean pttBlockBg = false;
        Configuration configuration = this.common.configurationManager.getConfiguration();
        if (configuration != null) {
            Configuration.BooleanParameter blockPttStartWhenInBackground = configuration.blockPttStartWhenInBackground;
            if (blockPttStartWhenInBackground != null) {
                pttBlockBg = blockPttStartWhenInBackground.use;
            }
        }

        StringBuilder sb = new StringBuilder("pttButtonPress floorRequested=");
        sb.append(event);
        sb.append(".floorRequested,result=");
        sb.append(callOk);
        sb.append(",shouldStartCall=");
        StringUtils.appendFlags(sb, shouldStartCall, ",canStartCall=", canStartCall, ",background=");
        StringUtils.appendFlags(sb, inBackground, ",allowedBg=", allowedInBackground, ",pttBlockBg=");
        Debugger.i("CHLCUC", sb.append(pttBlockBg).toString());

        // With a PTT button, a ready CommonUseCase and the app in the background, this returns
        // true even when no call started (for example, when the configuration blocks background
        // starts); otherwise it returns callOk.
        return DeviceInfo.hasPttButton() && CommonUseCase.isReady() && this.backgroundUseCase.isInBackground()
                ? true : callOk;
    }

    /**
     * Returns true only when canStartCall holds, the app is in the background and
     * blockPttStartWhenInBackground is not in use. For example, in the foreground the flag is 0
     * and the result is false even when canStartCall is true.
     */
    public final boolean isStartCallAllowed() {
        boolean noBlockingCalls = this.originateCallChannels.canStartCall();
        boolean allowed = false;
        if (noBlockingCalls) {
            int allowedInBackground;
            if (this.backgroundUseCase.isInBackground()) {
                Configuration configuration = this.common.configurationManager.getConfiguration();
                Configuration.BooleanParameter blockPttStartWhenInBackground;
                boolean use;
                if (configuration != null
                        && (blockPttStartWhenInBackground = configuration.blockPttStartWhenInBackground) != null) {
                    use = blockPttStartWhenInBackground.use;
                } else {
                    use = false;
                }
                allowedInBackground = !use ? 1 : 0;
            } else {
                allowedInBackground = 0;
            }
            if (allowedInBackground != 0) {
                allowed = true;
            }
        }
        return allowed;
    }

    public final void registerListeners() {
        TimerManager.logInfo("CHLCUC", "registerListeners");

        // Receive events from the eschat event listener.
        eschatEventListener.eventListenerRegistry.add(this);

        ChannelListUseCase channelListUseCase = this.channelListUseCase;
        int hashCode = channelListUseCase.hashCode();
        TimerManager.logInfo("CHLUC", "setup " + hashCode + " " + channelListUseCase.isSetUp);
        // Setup runs only while isSetUp is false; its job is stored in slot 0 of jobs, and a bound
        // callback keyed by the use case's hash code is registered.
        if (!channelListUseCase.isSetUp) {
            Job job = kotlinx.coroutines.BuildersKt.launch(channelListUseCase, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ChannelListUseCase$setup$1(channelListUseCase, null));
            channelListUseCase.jobs[0] = job;
            ServiceBinder.registerBoundCallback(hashCode, 0, new BindCallback(3, channelListUseCase));
        }
        // When the service is already bound, onServiceBound is called right away, on every call,
        // whether or not setup ran above.
        if (ServiceBinder.bound) {
            channelListUseCase.onServiceBound();
        }

        // Selector event collection starts last, after the channel list is wired up.
        uiChannelSelectorObserver.collectEvents(true);
    }
}
