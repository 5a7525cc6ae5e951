/*
 * Fills the base set of fragment dependencies on a LegalNoticesFragment. The child injector map
 * comes from the PttActivityInjector it was built with, and twelve further fields come from
 * providers on the application component. Each call reads every provider again and builds nothing
 * itself.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class LegalNoticesFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final PttActivityInjector fragmentComponent;

    public LegalNoticesFragmentInjector(AppComponent appComponent, PttActivityInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // The cast restricts this injector to LegalNoticesFragment; other targets throw
        // ClassCastException with no field written.
        LegalNoticesFragment fragment = (LegalNoticesFragment)target;
        // Here the map comes from PttActivityInjector.createInjectorMap, whereas the dpad
        // injectors take it from DpadPttActivityInjector. The bindings the fragment can hand on
        // follow from that parent.
        fragment.dispatchingAndroidInjector = this.fragmentComponent.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase)this.appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase)this.appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        // This line and the deviceSettings and dialogFactory lines compile without a cast only
        // because those provider fields already declare a matching get() type.
        fragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = (CommonUseCase)this.appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.appComponent.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        fragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager)this.appComponent.orientationManagerProvider.get();
    }
}
