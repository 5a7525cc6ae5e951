/*
 * Fills a MapFragment's fields. The dispatching injector comes from the FragmentInjectorRegistry
 * passed in at construction rather than from the application component, and the rest come from
 * application component providers. After the fields shared with the map buttons screen come the
 * map-specific ones: the location holder, tracking state, event logger and the map contact call
 * originator.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.MapContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.map2.MapLocationHolder;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.googlemap.domain.TrackingStateHolder;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class MapFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * Used only to create the fragment's dispatching injector.
     */
    public final FragmentInjectorRegistry subComponentRegistry;

    public MapFragmentInjector3(AppComponent appComponent, FragmentInjectorRegistry subComponentRegistry) {
        super();
        this.appComponent = appComponent;
        this.subComponentRegistry = subComponentRegistry;
    }

    @Override
    public final void inject(Object target) {
        // A target of another type fails with ClassCastException before any field is written.
        MapFragment f = (MapFragment) target;
        f.dispatchingAndroidInjector = this.subComponentRegistry.createFactory();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        f.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        f.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        f.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        f.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        f.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        f.deviceSettings = this.appComponent.dispatcherProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        f.orientationManager = this.appComponent.orientationManagerProvider.get();
        // Field names differ from their types here: mapContextHelper holds the MapLocationHolder,
        // and trackingUseCase holds the TrackingStateHolder.
        f.mapContextHelper = this.appComponent.mapLocationHolderProvider.get();
        f.trackingUseCase = this.appComponent.trackingStateHolderProvider.get();
        f.eventLogger = this.appComponent.eventLoggerProvider.get();
        f.originateCallMaps = this.appComponent.mapContactCallOriginatorProvider.get();
        // viewStateMng gets a second read of viewStateControllerProvider, after the read for
        // viewStateManager above.
        f.viewStateMng = this.appComponent.viewStateControllerProvider.get();
    }
}
