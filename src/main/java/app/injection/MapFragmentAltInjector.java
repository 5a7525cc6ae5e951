/*
 * Fills the injectable fields of the map fragment, with its child injector built from an injector
 * component given at construction. The remaining seventeen fields come from application-component
 * providers, in the same order the other map injector uses. That injector differs only in taking
 * the child injector from an activity-level injector.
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

//MapFragmentAltInjector injects the members of MapFragment
public final class MapFragmentAltInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final InjectorComponent injectorComponent;

    public MapFragmentAltInjector(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    @Override
    public final void inject(Object target) {

        // Any target other than the map fragment fails here with ClassCastException before a
        // single field is written.
        MapFragment innType = (MapFragment) target;

        // createInjectorMap is called on every inject; the resulting injector serves fragments
        // nested in the map fragment.
        innType.dispatchingAndroidInjector = injectorComponent.createInjectorMap();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        innType.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        // googleMapUseCase is typed as the map navigation use case; the recents injectors put that
        // same provider's value in a field named googleMapRepository.
        innType.googleMapUseCase = (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();
        innType.commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        innType.refreshPresenceUseCase = (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();
        // The Dispatcher from the dispatcher provider is stored in the field named deviceSettings.
        innType.deviceSettings = (Dispatcher) appComponent.dispatcherProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        innType.mapContextHelper = (MapLocationHolder) appComponent.mapLocationHolderProvider.get();
        innType.trackingUseCase = (TrackingStateHolder) appComponent.trackingStateHolderProvider.get();
        innType.eventLogger = (EventLogger) appComponent.eventLoggerProvider.get();
        innType.originateCallMaps = (MapContactCallOriginator) appComponent.mapContactCallOriginatorProvider.get();
        // viewStateMng is filled from the same view-state controller provider as viewStateManager,
        // through a second get call; whether the two fields hold one object depends on that
        // provider's scoping.
        innType.viewStateMng = appComponent.viewStateControllerProvider.get();
    }
}
