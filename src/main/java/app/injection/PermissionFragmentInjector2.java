/*
 * Fills the injectable fields of a PermissionFragment. inject casts its target and takes the
 * injector map built by the InjectorComponent held in mapSource. It reads the navigation,
 * permission queue, permission controller, view-state and tunables dependencies from AppComponent
 * providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import app.permission.PermissionController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class PermissionFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent mapSource;

    public PermissionFragmentInjector2(AppComponent appComponent, InjectorComponent mapSource) {
        this.appComponent = appComponent;
        this.mapSource = mapSource;
    }

    @Override
    public final void inject(Object target) {
        // Fails with ClassCastException for a target that is not a PermissionFragment, before any
        // field is set.
        PermissionFragment fragment = (PermissionFragment) target;
        fragment.dispatchingAndroidInjector = mapSource.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // Assigned without a cast, unlike the fields around it, so the provider's declared result
        // type must already fit the field for this to compile.
        fragment.navigator = appComponent.eschatNavigationProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        fragment.permissionFactory = (PermissionController) appComponent.permissionControllerProvider.get();
        fragment.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
    }
}
