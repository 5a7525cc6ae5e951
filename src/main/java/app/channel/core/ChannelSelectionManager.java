/*
 * Connects a ChannelSelectionObserver to the UI channel selector's event list and holds everything
 * that observer consults: tunables, lifecycle, call manager, navigation, the view-state controller
 * and the id of the last selected channel. registerObserver adds or removes that single observer,
 * so selection events reach it only after it has been called with true. The lazy value is built by
 * LazyInitializer on first access and is read by the observer as a ScreenPredicate.
 */
package app.channel.core;

import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CallManagerUseCase;
import app.core.LazyInitializer;
import app.injection.AppLifecycleObserver;
import app.viewstate.ViewStateController;
import app.tunables.UiTunables;
import listeners.ListenerList;

public final class ChannelSelectionManager {
    public final UiChannelSelectorObserver channelSelector;
    public final AppLifecycleObserver background;
    public final CallManagerUseCase callManagerUseCase;
    /**
     * Built on first getValue and then cached. The observer casts its value to ScreenPredicate
     * every time it reads it.
     */
    public final kotlin.Lazy lazyViewState;
    /**
     * Written by the observer after each selection and compared with the next selected channel's
     * id.
     */
    public int lastChannelId;
    public final ChannelSelectionObserver observer;
    public final ESChatNavigation navigation;
    public final UiTunables uiTunables;
    public final ViewStateController viewStateManager;

    public ChannelSelectionManager(UiChannelSelectorObserver uiChannelSelectorObserver, UiTunables uiTunables, ESChatNavigation eSChatNavigation, ViewStateController viewStateController, CallManagerUseCase callManagerUseCase, AppLifecycleObserver appLifecycleObserver) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiChannelSelectorObserver, "uiChannelSelectorObserver");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatNavigation, "navigation");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewStateController, "viewStateManager");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appLifecycleObserver, "background");
        this.channelSelector = uiChannelSelectorObserver;
        this.uiTunables = uiTunables;
        this.navigation = eSChatNavigation;
        this.viewStateManager = viewStateController;
        this.callManagerUseCase = callManagerUseCase;
        this.background = appLifecycleObserver;
        // One observer instance is created and kept, so the remove in registerObserver targets
        // exactly the instance that add registered.
        this.observer = new ChannelSelectionObserver(this);
        this.lazyViewState = kotlin.LazyKt.lazy(new LazyInitializer(5, this));
        // Starts at -1 and holds it until the observer records the first selection.
        this.lastChannelId = -1;
    }

    /**
     * Passing true subscribes the observer to channel events and false unsubscribes it. The call
     * is logged under the ICCSM tag.
     */
    public final void registerObserver(boolean register) {
        Debugger.v("ICCSM", "register " + register);
        ListenerList listenerList = this.channelSelector.channelEvents;
        ChannelSelectionObserver channelSelectionObserver = this.observer;
        if (register) {
            listenerList.add(channelSelectionObserver);
        } else {
            listenerList.remove(channelSelectionObserver);
        }
    }
}
