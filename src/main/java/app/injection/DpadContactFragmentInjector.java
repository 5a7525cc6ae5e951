/*
 * Wires a DpadContactFragment. The child-injector map comes from the DpadPttActivityInjector, and
 * most fields come straight from AppComponent providers. Three collaborators are built here with
 * new from provider values: the context menu, the display-name use case and the default-callee
 * selector. Those three are therefore fresh objects on every inject call, while the
 * provider-backed fields share whatever scope AppComponent gives them.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.ContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.dispatch.SoftKeyManager;
import app.focus.ContactFocusState;
import app.presenter.ContactContextMenu;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

// Fills the injected fields of a DpadContactFragment.
public final class DpadContactFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public DpadContactFragmentInjector(AppComponent component, DpadPttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public final void inject(Object o) {
        // Any object other than a DpadContactFragment makes this cast throw ClassCastException
        // before anything is assigned.
        DpadContactFragment instance = (DpadContactFragment) o;
        // buildProviderMap on the parent activity injector supplies the map this fragment uses to
        // inject its own children.
        instance.dispatchingAndroidInjector = provider.buildProviderMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.navigation = (ESChatNavigation) component.eschatNavigationProvider.get();
        instance.toolbarController = (ESChatToolbarController) component.toolbarControllerProvider.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dpadSoftKeyMng = (SoftKeyManager) component.softKeyManagerProvider.get();
        // The menu handler is built on each injection from six provider values, passed in the
        // constructor's parameter order, so each fragment gets its own handler instance.
        instance.menuHandler = new ContactContextMenu((CommonUseCase) component.commonUseCaseProvider.get(),
                (ContactListUseCase) component.contactListUseCaseProvider.get(),
                (ChannelListUseCase) component.channelListUseCaseProvider.get(),
                (DefaultCalleeUseCase) component.defaultCalleeUseCaseProvider.get(),
                (CallManagerUseCase) component.callManagerUseCaseProvider.get(),
                (DialogUseCase) component.dialogUseCaseProvider.get());
        // commonUseCaseProvider is asked again here, separately from the value handed to the menu;
        // the two refer to one object only if that provider is scoped.
        instance.callUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        // Unlike the other fields, the device manager comes from a static factory on AppComponent
        // that takes the component itself as its argument.
        instance.dpadDevice = AppComponent.createDeviceManager(component);
        instance.originateCallContacts = (ContactCallOriginator) component.contactCallOriginatorProvider.get();
        // defaultCalleeUseCaseProvider is read three times in this method: once for the menu, once
        // here and once for the selector below, each through its own get call.
        instance.contactFilter = (DefaultCalleeUseCase) component.defaultCalleeUseCaseProvider.get();
        // Built here from the dispatcher and the event listener rather than taken from a provider,
        // so every injection gets a new DisplayNameUseCase.
        instance.displayNameUseCase = new DisplayNameUseCase((Dispatcher) component.dispatcherProvider.get(), (ESChatEventListener) component.eschatEventListenerProvider.get());
        instance.listFocusUseCase = (ContactFocusState) component.contactFocusStateProvider.get();
        instance.contactDefaultCallee = new DefaultCalleeSelector((DefaultCalleeUseCase) component.defaultCalleeUseCaseProvider.get());
    }
}
