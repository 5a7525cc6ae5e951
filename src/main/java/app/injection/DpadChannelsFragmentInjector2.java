/*
 * Copies dependencies into a DpadChannelsFragment. The child-injector map comes from the
 * InjectorComponent passed in, and every other field is pulled from a provider on the shared
 * AppComponent. Each inject call asks the providers again, so whether two fragments share an
 * instance depends on how those providers are scoped. The fragment must be injected before it
 * reads any of these fields.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.focus.ContactFocusState;
import app.presenter.ChannelContextMenuHandler;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.channels.DpadChannelsFragment;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;

// Fills the injected fields of a DpadChannelsFragment.
public final class DpadChannelsFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final InjectorComponent           provider;

    public DpadChannelsFragmentInjector2(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider  = provider;
    }

    @Override
    public final void inject(Object o) {
        // The argument must be a DpadChannelsFragment; any other object makes this cast throw
        // ClassCastException before any field is set.
        DpadChannelsFragment instance = (DpadChannelsFragment) o;
        // The map the fragment uses to inject its own child fragments comes from the parent
        // InjectorComponent, not from AppComponent.
        instance.dispatchingAndroidInjector = provider.createInjectorMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.navigation = component.eschatNavigationProvider.get();
        instance.toolbarController = component.toolbarControllerProvider.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dpadSoftKeyMng = component.softKeyManagerProvider.get();
        instance.screenActions = component.screenActionsProvider.get();
        instance.menuHandler = component.channelContextMenuHandlerProvider.get();
        instance.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        // This static factory is called with the component, and its return value is not stored in
        // any field.
        AppComponent.createDeviceManager(component);
        instance.csmEventListener = component.channelSelectorEventListenerProvider.get();
        instance.listFocusUseCase = component.contactFocusStateProvider.get();
        instance.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        // This is the last assignment, so the fragment is fully populated only once this line has
        // run.
        instance.channelSelectorRegistration = component.channelSelectorRegistrationProvider.get();
    }
}
