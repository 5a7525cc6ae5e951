/*
 * Injects a PermissionListFragment whose child-injector map comes from a
 * FragmentInjectorRegistry's createFactory. The remaining fields, the same set as in the other
 * permission-list injectors, are read from AppComponent providers. Only the view-model factory is
 * cast.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import app.permission.PermissionController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.PermissionListFragment;

public final class PermissionListFragmentInjectorThird implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry provider;

    /**
     * Stores the component and the registry as given. A null one fails only when inject
     * dereferences it.
     */
    public PermissionListFragmentInjectorThird(AppComponent appComponent, FragmentInjectorRegistry fragmentInjectorRegistry) {
        this.component = appComponent;
        this.provider = fragmentInjectorRegistry;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes the cast and fails at the next line. Any non-PermissionListFragment throws
        // ClassCastException here.
        final PermissionListFragment permissionListFragment = (PermissionListFragment) o;
        // The dispatching injector is whatever the registry's createFactory returns on this call.
        permissionListFragment.dispatchingAndroidInjector = this.provider.createFactory();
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
