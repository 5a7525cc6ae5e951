/*
 * Fills seven members of a PermissionFragment. inject casts the target and calls one helper per
 * member. The dispatching injector comes from the PttActivityInjector's createInjectorMap. The
 * view model factory, navigation, permission queue, permission controller, view state and UI
 * tunables all come from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import app.permission.PermissionController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class PermissionFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    /**
     * Holds the constructor's dependency argument, and it is read only for the dispatching
     * injector.
     */
    public final PttActivityInjector dependency6;

    public PermissionFragmentInjector(
            AppComponent appComponent,
            PttActivityInjector dependency
    ) {
        this.appComponent = appComponent;
        this.dependency6 = dependency;
    }

    @Override
    public void inject(Object target) {
        // A target of any other type throws ClassCastException before any member is set.
        PermissionFragment instance = (PermissionFragment) target;

        injectSetInjectorMap(instance);
        injectViewModelFactory(instance);
        injectNavigationHelper(instance);
        injectPermissionQueueUseCase(instance);
        injectPermissionFactory(instance);
        injectViewStateManager(instance);
        injectUiTunables(instance);
    }

    private void injectSetInjectorMap(final PermissionFragment instance) {
        // Called on every inject, so the fragment gets that call's result rather than a value
        // cached here.
        instance.dispatchingAndroidInjector = dependency6.createInjectorMap();
    }

    private void injectViewModelFactory(final PermissionFragment instance) {
        ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        instance.viewModelFactory = viewModelFactory;
    }

    /**
     * ESChatNavigation is stored in navigator; the provider is typed, so no cast is needed.
     */
    private void injectNavigationHelper(final PermissionFragment instance) {
        ESChatNavigation navigationHelper = appComponent.eschatNavigationProvider.get();
        instance.navigator = navigationHelper;
    }

    private void injectPermissionQueueUseCase(final PermissionFragment instance) {
        PermissionQueueUseCase permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        instance.permissionQueueUseCase = permissionQueueUseCase;
    }

    /**
     * The PermissionController lands in permissionFactory, again without a cast.
     */
    private void injectPermissionFactory(final PermissionFragment instance) {
        PermissionController permissionFactory = appComponent.permissionControllerProvider.get();
        instance.permissionFactory = permissionFactory;
    }

    /**
     * ViewStateController goes into viewStateManager.
     */
    private void injectViewStateManager(final PermissionFragment instance) {
        ViewStateController viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        instance.viewStateManager = viewStateManager;
    }

    private void injectUiTunables(final PermissionFragment instance) {
        UiTunables uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        instance.uiTunables = uiTunables;
    }
}
