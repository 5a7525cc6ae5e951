/*
 * Injects a DpadRecentFragment the same way DpadRecentFragmentInjector does, except that the
 * fragment's dispatching injector comes from an InjectorComponent's createInjectorMap instead of a
 * DpadPttActivityInjector. Every other field is filled from the same AppComponent providers in the
 * same order, and the view model and its ReceiveCapabilities are built by hand here too.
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

public final class DpadRecentFragmentSubcomponentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent subcomponent;

    public DpadRecentFragmentSubcomponentInjector(AppComponent appComponent, InjectorComponent subcomponent) {
        this.appComponent = appComponent;
        this.subcomponent = subcomponent;
    }

    @Override
    public final void inject(Object instance) {
        DpadRecentFragment listener = (DpadRecentFragment) instance;
        // The one line that differs from DpadRecentFragmentInjector: the subcomponent passed to
        // the constructor decides which registry the fragment's children use, and
        // createInjectorMap runs once per inject.
        listener.dispatchingAndroidInjector = subcomponent.createInjectorMap();
        listener.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
        // Same ten arguments in the same order as the other recent-list injector; the constructor
        // takes two GroupListUseCase and two ContactListUseCase values, so a swap between them
        // would still compile.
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
        // The casts are left off from here on; these assignments compile as written, so these
        // providers' get results are already typed to match their fields, and the providers read
        // are the same as in the other recent-list injector.
        listener.dialogFactory = appComponent.dialogHelperProvider.get();
        listener.accountDomain = AppComponent.createAccountDomain(appComponent);
        listener.receiveCapabilities = createRecentDependencies();
        listener.dpadSoftKeyMng = appComponent.softKeyManagerProvider.get();
        listener.navigation = appComponent.eschatNavigationProvider.get();
        listener.dpadDevice = AppComponent.createDeviceManager(appComponent);
        listener.screenActions = appComponent.screenActionControllerProvider.get();
        listener.toolbarController = appComponent.toolbarControllerProvider.get();
        listener.listFocusUseCase = appComponent.contactFocusStateProvider.get();
    }

    /**
     * Returns a new object on each call, so the view model and the receiveCapabilities field hold
     * separate instances.
     */
    public final ReceiveCapabilities createRecentDependencies() {
        return new ReceiveCapabilities(
                (CommonUseCase)appComponent.commonUseCaseProvider.get(),
                (ContactListUseCase)appComponent.contactListUseCaseProvider.get(),
                (GroupListUseCase)appComponent.groupListUseCaseProvider.get(),
                (DefaultCalleeUseCase)appComponent.defaultCalleeUseCaseProvider.get());
    }
}
