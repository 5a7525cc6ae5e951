/*
 * Fills the injectable fields of the map fragment, with the child injector supplied by the
 * activity-level injector given at construction. Each of the other seventeen fields is read from
 * an application-component provider on every inject call. The component, not this class, therefore
 * decides which of them are shared.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.EventLogger;
import app.dialog.DialogHelper;
import app.call.originate.MapContactCallOriginator;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.googlemap.domain.TrackingStateHolder;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dispatch.Dispatcher;
import app.map2.MapLocationHolder;
import app.tunables.UiTunables;

//MapFragmentInjector injects the members of MapFragment
public final class MapFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Activity-level injector; its createInjectorMap is also what the message-compose injector
     * calls for its child injector.
     */
    public final PttActivityInjector activityInjector;

    public MapFragmentInjector(AppComponent appComponent, PttActivityInjector activityInjector) {
        this.appComponent = appComponent;
        this.activityInjector = activityInjector;
    }

    @Override
    public final void inject(Object target) {

        // A null target passes the cast and fails with NullPointerException at the first field
        // write; a target of the wrong type throws ClassCastException.
        MapFragment innType = (MapFragment) target;

        innType.dispatchingAndroidInjector = activityInjector.createInjectorMap();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        innType.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.googleMapUseCase = (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        innType.refreshPresenceUseCase = (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();
        // deviceSettings receives the dispatcher; the recents injectors pass the same provider's
        // value into a new display-name use case instead.
        innType.deviceSettings = (Dispatcher) appComponent.dispatcherProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        // mapContextHelper holds the map location holder and trackingUseCase the tracking state
        // holder, each cast from its provider.
        innType.mapContextHelper = (MapLocationHolder) appComponent.mapLocationHolderProvider.get();
        innType.trackingUseCase = (TrackingStateHolder) appComponent.trackingStateHolderProvider.get();
        innType.eventLogger = (EventLogger) appComponent.eventLoggerProvider.get();
        innType.originateCallMaps = (MapContactCallOriginator) appComponent.mapContactCallOriginatorProvider.get();
        // Second read of the view-state controller provider, after the one for viewStateManager;
        // which object each field holds depends on that provider's scoping.
        innType.viewStateMng = appComponent.viewStateControllerProvider.get();
    }
}
