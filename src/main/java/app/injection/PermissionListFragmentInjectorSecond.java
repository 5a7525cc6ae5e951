/*
 * Injects a PermissionListFragment with its child-injector map from a DpadPttActivityInjector's
 * buildProviderMap. The other values come from AppComponent providers. Every provider result here
 * is explicitly cast, so a provider of the wrong type throws ClassCastException at its line and
 * leaves the fields after it unset.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import app.permission.PermissionController;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionListFragment;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class PermissionListFragmentInjectorSecond implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public PermissionListFragmentInjectorSecond(AppComponent appComponent, DpadPttActivityInjector dpadPttActivityInjector) {
        this.component = appComponent;
        this.provider = dpadPttActivityInjector;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes this cast and fails on the next write. A fragment of another type throws
        // ClassCastException.
        final PermissionListFragment permissionListFragment = (PermissionListFragment) o;
        // The map is built by the DpadPttActivityInjector each time inject is called.
        permissionListFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        permissionListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        permissionListFragment.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        // The DialogHelper is stored in the field named settingsProvider.
        permissionListFragment.settingsProvider = (DialogHelper)this.component.dialogHelperProvider.get();
        permissionListFragment.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        // The PermissionController is stored in the field named permissionFactory.
        permissionListFragment.permissionFactory = (PermissionController)this.component.permissionControllerProvider.get();
        permissionListFragment.eschatEventListener = (ESChatEventListener)this.component.eschatEventListenerProvider.get();
    }
}
