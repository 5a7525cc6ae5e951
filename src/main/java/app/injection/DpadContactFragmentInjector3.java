/*
 * Injects a DpadContactFragment from the shared AppComponent, mostly by copying provider values
 * into its fields. Three collaborators are not taken from providers but constructed here on each
 * call: a ContactContextMenu, a DisplayNameUseCase and a DefaultCalleeSelector, each wired from
 * provider values. The default-callee provider is read three times and the common use case twice,
 * so those fields share an instance only if the provider returns one.
 */
package app.injection;

import app.core.DefaultCalleeSelector;
import app.presenter.ContactContextMenu;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;

public final class DpadContactFragmentInjector3 implements dagger.android.AndroidInjector {
    public DpadContactFragmentInjector3(final AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public void inject(final Object event) {
        // Casting fails with ClassCastException for anything but a DpadContactFragment.
        final DpadContactFragment fragment = (DpadContactFragment) event;
        final AppComponent owner = this.owner;
        fragment.dispatchingAndroidInjector = owner.createInjectorFactory();
        fragment.eschatViewModelFactory = owner.viewModelFactoryProvider.get();
        fragment.navigation = owner.navigationProvider.get();
        fragment.toolbarController = owner.toolbarControllerProvider.get();
        fragment.refreshPresenceUseCase = owner.refreshPresenceUseCaseProvider.get();
        fragment.uiTunables = owner.uiTunablesProvider.get();
        fragment.dpadSoftKeyMng = owner.softKeyManagerProvider.get();
        // A new menu is built on every injection; arguments are passed by position, so their order
        // must follow the ContactContextMenu constructor.
        fragment.menuHandler = new ContactContextMenu(
                owner.commonUseCaseProvider.get(),
                owner.contactListUseCaseProvider.get(),
                owner.channelListUseCaseProvider.get(),
                owner.defaultCalleeUseCaseProvider.get(),
                owner.callManagerUseCaseProvider.get(),
                owner.dialogUseCaseProvider.get());
        fragment.callUseCase = owner.commonUseCaseProvider.get();
        fragment.dialogFactory = owner.dialogHelperProvider.get();
        fragment.dpadDevice = AppComponent.createDeviceManager(owner);
        fragment.originateCallContacts = owner.contactCallOriginatorProvider.get();
        fragment.contactFilter = owner.defaultCalleeUseCaseProvider.get();
        fragment.displayNameUseCase = new DisplayNameUseCase(
                owner.dispatcherProvider.get(),
                owner.eschatEventListenerProvider.get());
        fragment.listFocusUseCase = owner.contactFocusStateProvider.get();
        // Wraps its own provider read, separate from the one stored in contactFilter.
        fragment.contactDefaultCallee = new DefaultCalleeSelector(owner.defaultCalleeUseCaseProvider.get());
    }

    public final AppComponent owner;
}
