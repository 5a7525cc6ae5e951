/*
 * Fills a DpadContactFragment's fields. The dispatching injector comes from the given
 * InjectorComponent, and most other values come from application component providers. Three fields
 * are built with new on each inject call from provider values: the context menu, the display-name
 * use case and the default-callee selector. Each injected fragment therefore gets its own
 * instances of those three.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.ContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.DefaultCalleeSelector;
import app.dialog.DialogHelper;
import app.presenter.ContactContextMenu;
import app.dispatch.SoftKeyManager;

import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;

public final class DpadContactFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent subComponentRegistry;

    public DpadContactFragmentInjector2(AppComponent appComponent, InjectorComponent subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        DpadContactFragment f = (DpadContactFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.createInjectorMap();
        f.eschatViewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.navigation = this.appComponent.eschatNavigationProvider.get();
        f.toolbarController = this.appComponent.toolbarControllerProvider.get();
        f.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.dpadSoftKeyMng = this.appComponent.softKeyManagerProvider.get();
        // The context menu takes six provider values in this constructor order. The commonUseCase
        // and defaultCallee providers are read again below, and whether those reads share one
        // instance depends on each provider's scope.
        f.menuHandler = new ContactContextMenu(this.appComponent.commonUseCaseProvider.get(), this.appComponent.contactListUseCaseProvider.get(), this.appComponent.channelListUseCaseProvider.get(), this.appComponent.defaultCalleeUseCaseProvider.get(), this.appComponent.callManagerUseCaseProvider.get(), this.appComponent.dialogUseCaseProvider.get());
        f.callUseCase = this.appComponent.commonUseCaseProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        f.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        f.originateCallContacts = this.appComponent.contactCallOriginatorProvider.get();
        // contactFilter and contactDefaultCallee both draw on the default-callee provider; the
        // latter wraps its value in a DefaultCalleeSelector.
        f.contactFilter = this.appComponent.defaultCalleeUseCaseProvider.get();
        // The display-name use case is built from the component's dispatcher and SDK event
        // listener.
        f.displayNameUseCase = new DisplayNameUseCase(this.appComponent.dispatcherProvider.get(), this.appComponent.sdkEventListenerProvider.get());
        f.listFocusUseCase = this.appComponent.contactFocusStateProvider.get();
        f.contactDefaultCallee = new DefaultCalleeSelector(this.appComponent.defaultCalleeUseCaseProvider.get());
    }
}
