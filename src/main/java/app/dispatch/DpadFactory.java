/*
 * Builds one of two objects on demand for dependency injection: a DpadActivityViewModel or a
 * ChannelListUseCase, chosen by the mode its constructor fixes. Each constructor stores twenty
 * providers. get() asks each provider for its value, casts it to the type the target constructor
 * wants and passes it by position. Nothing is cached: every get() call runs a constructor, so any
 * sharing depends only on what the stored providers return. A provider that yields the wrong type
 * fails with ClassCastException when get() runs, not when the factory is built.
 */
package app.dispatch;

import android.content.Context;

import app.channel.core.CallNameResolver;
import app.channel.core.ChannelCoordinator;
import app.channel.core.ChannelSelectionManager;
import app.channel.core.ChannelSelectorRegistration;
import app.channel.core.TxChannelController;
import app.channels.ViewModelFactory;
import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ConfigurationHolder;
import app.core.NetworkOnlineMonitor;
import app.core.StateProbe;
import app.core.ListManagerUseCase;
import app.injection.AppLifecycleObserver;
import app.dialog.DialogHelper;
import app.viewstate.ProviderFactory;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.dpad.DpadActivityViewModel;
import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.intents.IntentEventListener;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import app.dispatch.Dispatcher;
import app.focus.ContactFocusState;
import app.groups.GroupMemberUseCase;
import app.tunables.UiTunables;

/**
 * Implements the raw javax.inject.Provider, so callers receive Object and must cast the result to
 * the type the chosen mode builds.
 */
public final class DpadFactory implements javax.inject.Provider {
    // 0 builds a DpadActivityViewModel, 1 a ChannelListUseCase
    public final int mode;

    /**
     * The field names do not tell what each provider yields. Each constructor's parameter order
     * mirrors the argument order of its target constructor, so the same field feeds a different
     * type in each mode; for example, stateProvider yields a DialogHelper in mode 0 and an
     * ESChatEventListener in mode 1.
     */
    public final javax.inject.Provider contextProvider;
    public final javax.inject.Provider navigationProvider;
    public final javax.inject.Provider listenersProvider;
    public final javax.inject.Provider sdkListenerProvider;
    public final javax.inject.Provider intentProvider;
    public final javax.inject.Provider uiTunableProvider;
    public final javax.inject.Provider settingsProvider;
    public final javax.inject.Provider sdkEventProvider;
    public final javax.inject.Provider sessionProvider;

    public final javax.inject.Provider stateProvider;
    public final javax.inject.Provider dpadNavigationProvider;
    public final javax.inject.Provider toolbarProvider;
    public final javax.inject.Provider callProvider;
    public final javax.inject.Provider channelsProvider;
    public final javax.inject.Provider preferencesProvider;
    public final javax.inject.Provider resourcesProvider;
    public final javax.inject.Provider zoneProvider;
    public final javax.inject.Provider domainProvider;
    public final javax.inject.Provider deviceProvider;
    public final javax.inject.Provider emergencyProvider;

    /**
     * Sets mode 1. Three parameters are declared as `di.ProviderFactory`, `ViewModelFactory` and
     * `ProviderFactory` because the mode-1 branch of `get()` casts those fields back to exactly
     * these types. Those casts hold only while these declared types stay.
     */
    public DpadFactory(final di.ProviderFactory contextProvider, final javax.inject.Provider navigationProvider, final javax.inject.Provider listenersProvider, final javax.inject.Provider sdkListenerProvider, final javax.inject.Provider intentProvider, final javax.inject.Provider uiTunableProvider, final javax.inject.Provider settingsProvider, final javax.inject.Provider sdkEventProvider, final javax.inject.Provider sessionProvider, final javax.inject.Provider stateProvider, final javax.inject.Provider dpadNavigationProvider, final javax.inject.Provider toolbarProvider, final javax.inject.Provider callProvider, final javax.inject.Provider channelsProvider, final javax.inject.Provider preferencesProvider, final ViewModelFactory resourcesProvider, final javax.inject.Provider zoneProvider, final javax.inject.Provider domainProvider, final ProviderFactory deviceProvider, final javax.inject.Provider emergencyProvider) {
        super();
        // Fixes get() to the ChannelListUseCase branch; mode is final, so one instance never
        // switches targets.
        this.mode = 1;
        this.contextProvider = contextProvider;
        this.navigationProvider = navigationProvider;
        this.listenersProvider = listenersProvider;
        this.sdkListenerProvider = sdkListenerProvider;
        this.intentProvider = intentProvider;
        this.uiTunableProvider = uiTunableProvider;
        this.settingsProvider = settingsProvider;
        this.sdkEventProvider = sdkEventProvider;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.dpadNavigationProvider = dpadNavigationProvider;
        this.toolbarProvider = toolbarProvider;
        this.callProvider = callProvider;
        this.channelsProvider = channelsProvider;
        this.preferencesProvider = preferencesProvider;
        this.resourcesProvider = resourcesProvider;
        this.zoneProvider = zoneProvider;
        this.domainProvider = domainProvider;
        this.deviceProvider = deviceProvider;
        this.emergencyProvider = emergencyProvider;
    }

    @Override
    public final Object get() {
        // Only 0 selects the view model, and every other value falls to the default branch, though
        // the two constructors set only 0 or 1.
        switch (mode) {
            case 0: {
                // Arguments follow the mode-0 constructor's parameter order one for one, so
                // reordering either list without the other sends providers to the wrong slots.
                // Java evaluates arguments left to right, so the providers are queried in this
                // order. The last three come from contextProvider, resourcesProvider and
                // deviceProvider, which here yield a ChannelSelectionManager, a
                // RefreshPresenceUseCase and an AppLifecycleObserver.
                return new DpadActivityViewModel((ESChatNavigation) this.navigationProvider.get(), (ESChatEventListener) this.listenersProvider.get(), (CallManagerEventListener) this.sdkListenerProvider.get(), (IntentEventListener) this.intentProvider.get(), (ConfigurationHolder) this.uiTunableProvider.get(), (ConfigManager) this.settingsProvider.get(), (CallEventListener) this.sdkEventProvider.get(), (CommonUseCase) this.sessionProvider.get(), (DialogHelper) this.stateProvider.get(), (ChatNavigationGraph) this.dpadNavigationProvider.get(), (ESChatToolbarController) this.toolbarProvider.get(), (NetworkOnlineMonitor) this.callProvider.get(), (ChannelListUseCase) this.channelsProvider.get(), (ContactFocusState) this.preferencesProvider.get(), (GroupMemberUseCase) this.zoneProvider.get(), (FatalCrashUseCase) this.domainProvider.get(), (EmergencyUseCase) this.emergencyProvider.get(), (ChannelSelectionManager) this.contextProvider.get(), (RefreshPresenceUseCase) this.resourcesProvider.get(), (AppLifecycleObserver) this.deviceProvider.get());
            }
            default: {
                // Each call makes a fresh ListManagerUseCase and places it between the values of
                // sessionProvider and stateProvider, so no two results share one. The
                // ChannelSelectorRegistration from zoneProvider is not passed itself; only its
                // listener field is, read at call time. This branch builds a ChannelListUseCase,
                // the same type that mode 0 takes from channelsProvider.
                return new ChannelListUseCase((Context) ((di.ProviderFactory) this.contextProvider).get(), (TxChannelController) this.navigationProvider.get(), (CommonUseCase) this.listenersProvider.get(), (ContactListUseCase) this.sdkListenerProvider.get(), (GroupListUseCase) this.intentProvider.get(), (CallManagerUseCase) this.uiTunableProvider.get(), (StateProbe) this.settingsProvider.get(), (ConfigManager) this.sdkEventProvider.get(), (UiTunables) this.sessionProvider.get(), new ListManagerUseCase(), (ESChatEventListener) this.stateProvider.get(), (CallManagerEventListener) this.dpadNavigationProvider.get(), (CallEventListener) this.toolbarProvider.get(), (ViewStateController) this.callProvider.get(), (DefaultCalleeUseCase) this.channelsProvider.get(), (AppLifecycleObserver) this.preferencesProvider.get(), (ChannelCoordinator) ((ViewModelFactory) this.resourcesProvider).get(), ((ChannelSelectorRegistration) this.zoneProvider.get()).listener, (RefreshPresenceUseCase) this.domainProvider.get(), (CallNameResolver) ((ProviderFactory) this.deviceProvider).get(), (Dispatcher) this.emergencyProvider.get());
            }
        }
    }

    /**
     * Sets mode 0. The parameters follow the DpadActivityViewModel argument order, with
     * contextProvider, resourcesProvider and deviceProvider last, unlike the mode-1 constructor,
     * where contextProvider comes first. Callers of each constructor must match its own order
     * exactly.
     */
    public DpadFactory(final javax.inject.Provider navigationProvider, final javax.inject.Provider listenersProvider, final javax.inject.Provider sdkListenerProvider, final javax.inject.Provider intentProvider, final javax.inject.Provider uiTunableProvider, final javax.inject.Provider settingsProvider, final javax.inject.Provider sdkEventProvider, final javax.inject.Provider sessionProvider, final javax.inject.Provider stateProvider, final javax.inject.Provider dpadNavigationProvider, final javax.inject.Provider toolbarProvider, final javax.inject.Provider callProvider, final javax.inject.Provider channelsProvider, final javax.inject.Provider preferencesProvider, final javax.inject.Provider zoneProvider, final javax.inject.Provider domainProvider, final javax.inject.Provider emergencyProvider, final javax.inject.Provider contextProvider, final javax.inject.Provider resourcesProvider, final javax.inject.Provider deviceProvider) {
        this.mode = 0;
        this.navigationProvider = navigationProvider;
        this.listenersProvider = listenersProvider;
        this.sdkListenerProvider = sdkListenerProvider;
        this.intentProvider = intentProvider;
        this.uiTunableProvider = uiTunableProvider;
        this.settingsProvider = settingsProvider;
        this.sdkEventProvider = sdkEventProvider;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.dpadNavigationProvider = dpadNavigationProvider;
        this.toolbarProvider = toolbarProvider;
        this.callProvider = callProvider;
        this.channelsProvider = channelsProvider;
        this.preferencesProvider = preferencesProvider;
        this.zoneProvider = zoneProvider;
        this.domainProvider = domainProvider;
        this.emergencyProvider = emergencyProvider;
        this.contextProvider = contextProvider;
        this.resourcesProvider = resourcesProvider;
        this.deviceProvider = deviceProvider;
    }
}
