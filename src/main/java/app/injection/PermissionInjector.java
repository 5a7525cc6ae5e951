/*
 * Injects a PermissionFragment in one pass per inject call. The FragmentInjectorRegistry source
 * supplies the dispatching injector, and AppComponent providers supply the six other fields.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import app.permission.PermissionController;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class PermissionInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry source;

    public PermissionInjector(AppComponent component, FragmentInjectorRegistry source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        // An argument that is not a PermissionFragment throws ClassCastException before any field
        // is set.
        PermissionFragment instance = (PermissionFragment) t;

        // createFactory is called again on every injection.
        instance.dispatchingAndroidInjector = source.createFactory();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        // Field names differ from the types. navigator takes ESChatNavigation, permissionFactory the
        // PermissionController and viewStateManager the ViewStateController.
        instance.navigator = component.eschatNavigationProvider.get();
        // navigator above is assigned without a cast; the casts from here on throw
        // ClassCastException if a provider yields another type, leaving earlier fields set.
        instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        instance.permissionFactory = (PermissionController) component.permissionControllerProvider.get();
        instance.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
    }
}
