package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.ContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import dispatch.Dispatcher;
import app.dispatch.SoftKeyManager;
import focus.ContactFocusState;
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

    /**
     * The cast fails with ClassCastException for anything other than a DpadContactFragment, so
     * register this injector only for that fragment type.
     */
    @Override
    public final void inject(Object o) {
        DpadContactFragment instance = (DpadContactFragment) o;
        // The child injector map comes from DpadPttActivityInjector, so nested fragments resolve
        // through the activity's scope.
        instance.dispatchingAndroidInjector = provider.buildProviderMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactory.get();
        instance.navigation = (ESChatNavigation) component.eschatNavigation.get();
        instance.toolbarController = (ESChatToolbarController) component.toolbarController.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCase.get();
        instance.uiTunables = (UiTunables) component.uiTunables.get();
        instance.dpadSoftKeyMng = (SoftKeyManager) component.softKeyManager.get();
        // The context menu is built per fragment from six component bindings. The argument order
        // must follow ContactContextMenu's constructor parameters.
        instance.menuHandler = new ContactContextMenu((CommonUseCase) component.commonUseCase.get(),
                (ContactListUseCase) component.contactListUseCase.get(),
                (ChannelListUseCase) component.channelListUseCase.get(),
                (DefaultCalleeUseCase) component.defaultCalleeUseCase.get(),
                (CallManagerUseCase) component.callManagerUseCase.get(),
                (DialogUseCase) component.dialogUseCase.get());
        instance.callUseCase = (CommonUseCase) component.commonUseCase.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelper.get();
        // The device manager comes from a static factory on AppComponent each time, not from a
        // provider field.
        instance.dpadDevice = AppComponent.createDeviceManager(component);
        instance.originateCallContacts = (ContactCallOriginator) component.contactCallOriginator.get();
        // The DefaultCalleeUseCase binding is also fed to the menu handler above and to the
        // DefaultCalleeSelector below.
        instance.contactFilter = (DefaultCalleeUseCase) component.defaultCalleeUseCase.get();
        // DisplayNameUseCase and DefaultCalleeSelector are new objects per fragment, each built
        // from component bindings.
        instance.displayNameUseCase = new DisplayNameUseCase((Dispatcher) component.dispatcher.get(), (ESChatEventListener) component.eschatEventListener.get());
        instance.listFocusUseCase = (ContactFocusState) component.contactFocusState.get();
        instance.contactDefaultCallee = new DefaultCalleeSelector((DefaultCalleeUseCase) component.defaultCalleeUseCase.get());
        // A new instance is created for every injection, with 16 as its argument.
        instance.gsonCache = new com.google.gson.internal.b_2(16);
    }
}
