package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatcher.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Fills every injected field of a ViewImageFragment. Only the child injector map depends on the
 * DpadPttActivityInjector module; the rest comes from the component's providers.
 */
public final class ViewImageFragmentInjector1 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector module;

    public ViewImageFragmentInjector1(AppComponent component, DpadPttActivityInjector module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // A param that is not a ViewImageFragment throws ClassCastException, so no field is
        // written.
        ViewImageFragment target = (ViewImageFragment) param;
        // Fields are assigned in this order. If a provider throws, the earlier fields stay set and
        // the later ones are left unassigned.
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.appViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactory.get();
        target.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCase.get();
        target.viewStateManager = (ViewStateController) component.viewStateController.get();
        target.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCase.get();
        target.uiTunables = (UiTunables) component.uiTunables.get();
        target.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCase.get();
        target.commonUseCase = (CommonUseCase) component.commonUseCase.get();
        target.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCase.get();
        target.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCase.get();
        target.deviceSettings = (Dispatcher) component.dispatcher.get();
        target.dialogFactory = (DialogHelper) component.dialogHelper.get();
        target.orientationManager = (OrientationManager) component.orientationManager.get();
        // This is a second get() on the provider already used for appViewModelFactory. Whether
        // both fields hold one instance depends on that provider's scoping.
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactory.get();
        target.imageUtil = (ImageScaler) component.imageScaler.get();
    }
}
