/*
 * Populates a MapFragment, taking its child-injector map from DpadPttActivityInjector and every
 * other field from an AppComponent provider. Nothing is constructed locally, so the fragment's
 * dependencies have whatever sharing each provider's scope gives. The fragment must be injected
 * before it reads any of these fields, and an argument of another type fails at the first cast.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.call.originate.MapContactCallOriginator;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.EventLogger;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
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

    @Override
    public final void inject(Object o) {
        // The argument must be a MapFragment, or this cast throws ClassCastException before any
        // field is set.
        MapFragment instance = (MapFragment) o;
        // The parent activity injector's provider map becomes the map this fragment uses to inject
        // its own children.
        instance.dispatchingAndroidInjector = provider.buildProviderMap();
        instance.eschatViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        // viewStateManager and viewStateMng, the latter assigned last, both come from
        // viewStateControllerProvider through separate get calls; they point to one object only
        // when that provider is scoped.
        instance.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCaseProvider.get();
        instance.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the Dispatcher provider, so this field holds a Dispatcher
        // even though its name suggests otherwise.
        instance.deviceSettings = (Dispatcher) component.dispatcherProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.mapContextHelper = (MapLocationHolder) component.mapLocationHolderProvider.get();
        instance.trackingUseCase = (TrackingStateHolder) component.trackingStateHolderProvider.get();
        instance.eventLogger = (EventLogger) component.eventLoggerProvider.get();
        // The call originator for map contacts comes from its own provider, separate from the one
        // the contact fragment uses.
        instance.originateCallMaps = (MapContactCallOriginator) component.mapContactCallOriginatorProvider.get();
        instance.viewStateMng = (ViewStateController) component.viewStateControllerProvider.get();
    }
}
