/*
 * Fills every injected field of a DpadRecentFragment from one AppComponent. inject casts the
 * target, then takes each dependency from a component provider or from one of its static factory
 * methods. The menu handler is a RecentCallsViewModel built here rather than taken from a
 * provider. createRecentDependencies builds one ReceiveCapabilities for that view model and a
 * separate one for the fragment itself.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.recent.DpadRecentFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ReceiveCapabilities;
import app.presenter.RecentCallsViewModel;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;
import app.dialog.DialogHelper;

/**
 * Injects DpadRecentFragment from the application component alone (ViewInjectorFactory's
 * single-component injectors, as DpadComposeFragmentInjector3): the injector map comes from the
 * component itself. Apart from that map source, it sets the same fields as DpadRecentFragmentInjector.
 */
public final class DpadRecentFragmentInjector2 implements dagger.android.AndroidInjector {
    /**
     * The only source of dependencies; it must be non-null, because inject and
     * createRecentDependencies dereference it on every call.
     */
    public final AppComponent appComponent;

    public DpadRecentFragmentInjector2(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException for any other target, so this injector must only be
        // mapped to DpadRecentFragment.
        DpadRecentFragment listener = (DpadRecentFragment) instance;
        // The child injector comes straight from the component rather than from a separate
        // fragment registry.
        listener.dispatchingAndroidInjector = appComponent.createInjectorFactory();
        listener.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
        // A new RecentCallsViewModel per injection. Its arguments are positional, so their order
        // must match the constructor, including the two ContactListUseCase slots and the two
        // GroupListUseCase slots, each filled by its own provider call.
        listener.menuHandler = new RecentCallsViewModel(
                (GroupListUseCase)appComponent.groupListUseCaseProvider.get(),
                (CommonUseCase)appComponent.commonUseCaseProvider.get(),
                createRecentDependencies(),
                (ContactListUseCase)appComponent.contactListUseCaseProvider.get(),
                (ContactListUseCase)appComponent.contactListUseCaseProvider.get(),
                AppComponent.createAccountDomain(appComponent),
                (GroupListUseCase)appComponent.groupListUseCaseProvider.get(),
                (CallManagerUseCase)appComponent.callManagerUseCaseProvider.get(),
                (DialogUseCase)appComponent.dialogUseCaseProvider.get(),
                (UiTunables)appComponent.uiTunablesProvider.get());
        listener.groupListUseCase = (GroupListUseCase)appComponent.groupListUseCaseProvider.get();
        listener.contactListUseCase = (ContactListUseCase)appComponent.contactListUseCaseProvider.get();
        listener.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
        listener.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
        listener.dialogFactory = appComponent.dialogHelperProvider.get();
        listener.accountDomain = AppComponent.createAccountDomain(appComponent);
        // This is the second call to createRecentDependencies, so this ReceiveCapabilities is a
        // different object from the one handed to the menu handler above.
        listener.receiveCapabilities = createRecentDependencies();
        listener.dpadSoftKeyMng = appComponent.softKeyManagerProvider.get();
        listener.navigation = appComponent.eschatNavigationProvider.get();
        listener.dpadDevice = AppComponent.createDeviceManager(appComponent);
        listener.screenActions = appComponent.screenActionControllerProvider.get();
        listener.toolbarController = appComponent.toolbarControllerProvider.get();
        listener.listFocusUseCase = appComponent.contactFocusStateProvider.get();
    }

    /**
     * Builds a ReceiveCapabilities from four use cases, fetched again from their providers on each
     * call; inject calls it twice per fragment.
     */
    public final ReceiveCapabilities createRecentDependencies() {
        return new ReceiveCapabilities(
                (CommonUseCase)appComponent.commonUseCaseProvider.get(),
                (ContactListUseCase)appComponent.contactListUseCaseProvider.get(),
                (GroupListUseCase)appComponent.groupListUseCaseProvider.get(),
                (DefaultCalleeUseCase)appComponent.defaultCalleeUseCaseProvider.get());
    }
}
