/*
 * Injects a PermissionListFragment. The child-injector map comes from a PttActivityInjector, and
 * the tunables, dialog helper, permission queue, permission controller and event listener come
 * from AppComponent providers. Only the view-model factory is cast explicitly, so the other
 * providers must already return the field types.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import app.permission.PermissionController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionListFragment;

public final class PermissionListFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final PttActivityInjector provider;

    public PermissionListFragmentInjector(AppComponent appComponent, PttActivityInjector pttActivityInjector) {
        this.component = appComponent;
        this.provider = pttActivityInjector;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes the cast and fails on the next field write. Any other type throws
        // ClassCastException here.
        final PermissionListFragment permissionListFragment = (PermissionListFragment) o;
        permissionListFragment.dispatchingAndroidInjector = this.provider.createInjectorMap();
        permissionListFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        permissionListFragment.uiTunables = this.component.uiTunablesProvider.get();
        // The field named settingsProvider receives the DialogHelper from dialogHelperProvider.
        permissionListFragment.settingsProvider = this.component.dialogHelperProvider.get();
        permissionListFragment.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        // The field named permissionFactory is filled from permissionControllerProvider.
        permissionListFragment.permissionFactory = this.component.permissionControllerProvider.get();
        permissionListFragment.eschatEventListener = this.component.eschatEventListenerProvider.get();
    }
}
