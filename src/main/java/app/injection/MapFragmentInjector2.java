package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.MapContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import core.EventLogger;
import app.dialog.DialogHelper;
import dispatch.Dispatcher;
import app.map2.MapLocationHolder;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.googlemap.domain.TrackingStateHolder;
import com.milalia.eptt.android.orientation.OrientationManager;

// Fills the injected fields of a MapFragment.
public final class MapFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public MapFragmentInjector2(AppComponent component, DpadPttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * The cast fails with ClassCastException for anything other than a MapFragment, so register
     * this injector only for that fragment type.
     */
    @Override
    public final void inject(Object o) {
        MapFragment instance = (MapFragment) o;
        // The child injector map comes from DpadPttActivityInjector, so nested fragments resolve
        // through the activity's scope.
        instance.dispatchingAndroidInjector = provider.buildProviderMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactory.get();
        instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCase.get();
        // Both viewStateController here and viewStateManager3 at the end take the same
        // viewStateController binding. Keep them in step if that binding changes.
        instance.viewStateController = (ViewStateController) component.viewStateController.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCase.get();
        instance.uiTunables = (UiTunables) component.uiTunables.get();
        instance.mapNavigationUseCase = (MapNavigationUseCase) component.mapNavigationUseCase.get();
        instance.commonUseCase = (CommonUseCase) component.commonUseCase.get();
        instance.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCase.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCase.get();
        instance.dispatcher = (Dispatcher) component.dispatcher.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelper.get();
        instance.orientationManager = (OrientationManager) component.orientationManager.get();
        // Field names differ from bound types. mapContextHelper takes MapLocationHolder and
        // trackingUseCase takes TrackingStateHolder.
        instance.mapContextHelper = (MapLocationHolder) component.mapLocationHolder.get();
        instance.trackingUseCase = (TrackingStateHolder) component.trackingStateHolder.get();
        instance.eventLogger = (EventLogger) component.eventLogger.get();
        instance.originateCallMaps = (MapContactCallOriginator) component.mapContactCallOriginator.get();
        instance.viewStateManager3 = (ViewStateController) component.viewStateController.get();
    }
}
