/*
 * Fills a PermissionFragment's fields. The dispatching injector comes from a
 * DpadPttActivityInjector's buildProviderMap, and each other dependency from an AppComponent
 * provider, cast to the field's type.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.permission.PermissionController;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;

public final class PermissionFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector module;

    public PermissionFragmentInjector3(AppComponent component, DpadPttActivityInjector module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object instance) {
        // Any other argument type fails here with ClassCastException, before any field is
        // assigned.
        PermissionFragment fragment = (PermissionFragment) instance;
        fragment.dispatchingAndroidInjector = this.module.buildProviderMap();

        fragment.viewModelFactory = (ViewModelProvider.Factory) this.component.viewModelFactoryProvider.get();
        fragment.navigator = (ESChatNavigation) this.component.eschatNavigationProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase) this.component.permissionQueueUseCaseProvider.get();
        // permissionFactory holds the PermissionController from permissionControllerProvider; the
        // field name does not give its type.
        fragment.permissionFactory = (PermissionController) this.component.permissionControllerProvider.get();
        // The fully qualified cast names the same ViewStateController type that
        // FragmentInjectorRegistry reads from this provider when injecting PttActivity2.
        fragment.viewStateManager = (app.viewstate.ViewStateController) this.component.viewStateControllerProvider.get();
        fragment.uiTunables = (UiTunables) this.component.uiTunablesProvider.get();
    }
}
