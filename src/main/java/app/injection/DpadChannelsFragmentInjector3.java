package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.focus.ContactFocusState;
import app.presenter.ChannelContextMenuHandler;
import dpad.channels.callbacks.ChannelsScreenActions;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;

import app.channel.core.ChannelSelectorRegistration;

/**
 * Fills the dependency fields of a DpadChannelsFragment. It is given only appComponent, so the
 * child injector factory also comes from there.
 */
public final class DpadChannelsFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public DpadChannelsFragmentInjector3(AppComponent appComponent) {
        super();
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object target) {
        // ClassCastException for any target that is not a DpadChannelsFragment, before any field
        // is set.
        DpadChannelsFragment f = (DpadChannelsFragment) target;
        // Calling accept again on the same fragment reassigns this and every field below from the
        // providers.
        f.dispatchingAndroidInjector = this.appComponent.createInjectorFactory();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.navigation = (ESChatNavigation) this.appComponent.eschatNavigationProvider.get();
        f.toolbarController = (ESChatToolbarController) this.appComponent.toolbarControllerProvider.get();
        f.refreshPresenceUseCase = (RefreshPresenceUseCase) this.appComponent.refreshPresenceUseCaseProvider.get();
        f.uiTunables = (UiTunables) this.appComponent.uiTunablesProvider.get();
        f.dpadSoftKeyMng = (SoftKeyManager) this.appComponent.softKeyManagerProvider.get();
        f.screenActions = (ChannelsScreenActions) this.appComponent.screenActionsProvider.get();
        f.menuHandler = (ChannelContextMenuHandler) this.appComponent.channelContextMenuHandlerProvider.get();
        f.commonUseCase = (CommonUseCase) this.appComponent.commonUseCaseProvider.get();
        AppComponent.createDeviceManager(this.appComponent);
        f.csmEventListener = (ChannelSelectorEventListener) this.appComponent.channelSelectorEventListenerProvider.get();
        f.listFocusUseCase = (ContactFocusState) this.appComponent.contactFocusStateProvider.get();
        f.callManagerUseCase = (CallManagerUseCase) this.appComponent.callManagerUseCaseProvider.get();
        f.channelSelectorRegistration = (ChannelSelectorRegistration) this.appComponent.channelSelectorRegistrationProvider.get();
    }
}
