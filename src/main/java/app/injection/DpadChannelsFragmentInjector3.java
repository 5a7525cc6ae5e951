/*
 * Fills the fields of a DpadChannelsFragment from the application component. The target is cast,
 * the dispatching injector comes from the component's factory method, and the remaining values are
 * read from the component's providers in a fixed sequence. The component, given once in the
 * constructor, is the only state.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.presenter.ChannelContextMenuHandler;

import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;

public final class DpadChannelsFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public DpadChannelsFragmentInjector3(AppComponent appComponent) {
        super();
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type fails here with a ClassCastException before any field is set.
        DpadChannelsFragment f = (DpadChannelsFragment) target;
        f.dispatchingAndroidInjector = this.appComponent.createInjectorFactory();
        // The cast narrows the provided value to the ViewModelProvider.Factory type of the
        // fragment's field.
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.navigation = this.appComponent.eschatNavigationProvider.get();
        f.toolbarController = this.appComponent.toolbarControllerProvider.get();
        f.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.dpadSoftKeyMng = this.appComponent.softKeyManagerProvider.get();
        f.screenActions = this.appComponent.screenActionsProvider.get();
        f.menuHandler = this.appComponent.channelContextMenuHandlerProvider.get();
        f.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        AppComponent.createDeviceManager(this.appComponent);
        f.csmEventListener = this.appComponent.channelSelectorEventListenerProvider.get();
        f.listFocusUseCase = this.appComponent.contactFocusStateProvider.get();
        f.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        f.channelSelectorRegistration = this.appComponent.channelSelectorRegistrationProvider.get();
    }
}
