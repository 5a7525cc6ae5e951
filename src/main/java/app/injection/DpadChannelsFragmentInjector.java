/*
 * Fills the injectable fields of the D-pad channels fragment. Its child injector is built from the
 * D-pad activity injector given at construction, so fragments nested inside it are resolved
 * through that activity-level map. Every other field is read from a provider on the shared
 * application component, with one get call per field on each inject.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;

import app.dispatch.SoftKeyManager;
import dpad.channels.callbacks.ChannelsScreenActions;
import app.focus.ContactFocusState;
import app.presenter.ChannelContextMenuHandler;
import app.channel.core.ChannelSelectorRegistration;
import app.tunables.UiTunables;

//DpadChannelsFragmentInjector injects the members of DpadChannelsFragment
public final class DpadChannelsFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector dpadInjector;

    public DpadChannelsFragmentInjector(AppComponent appComponent, DpadPttActivityInjector dpadInjector) {
        this.appComponent = appComponent;
        this.dpadInjector = dpadInjector;
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type throws ClassCastException here before any field is written; a
        // null target passes the cast and then fails with NullPointerException at the first field
        // write.
        DpadChannelsFragment innType = (DpadChannelsFragment) target;
        // Set before the other fields; buildProviderMap is called again on every inject, so
        // whether fragments share one map rests on that method.
        innType.dispatchingAndroidInjector = dpadInjector.buildProviderMap();

        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.navigation = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        innType.toolbarController = (ESChatToolbarController) appComponent.toolbarControllerProvider.get();
        innType.refreshPresenceUseCase = (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        // The soft-key manager is read from the same provider the D-pad compose injector uses, so
        // both fragments get the same object whenever that provider is scoped to return one.
        innType.dpadSoftKeyMng = (SoftKeyManager) appComponent.softKeyManagerProvider.get();
        innType.screenActions = (ChannelsScreenActions) appComponent.screenActionsProvider.get();
        innType.menuHandler = (ChannelContextMenuHandler) appComponent.channelContextMenuHandlerProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        // the device manager is obtained here but not kept by this fragment
        AppComponent.dpadDeviceManager(appComponent);
        innType.csmEventListener = (ChannelSelectorEventListener) appComponent.channelSelectorEventListenerProvider.get();
        innType.listFocusUseCase = (ContactFocusState) appComponent.contactFocusStateProvider.get();
        innType.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        innType.channelSelectorRegistration = (ChannelSelectorRegistration) appComponent.channelSelectorRegistrationProvider.get();
    }
}
