/*
 * Injects an OauthFragment hosted under a DpadPttActivityInjector. The child injector map comes
 * from the buildProviderMap method of that object. All other fields come from AppComponent
 * providers: view-model factory, permission queue, view state, tab titles, UI tunables, map
 * navigation, the common and call use cases, presence refresh, dispatcher, dialogs, orientation
 * and the OAuth state checker. Apart from the map source and the explicit cast on each assignment,
 * it sets the same fields as OauthFragmentInjector2.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.OauthStateChecker;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.tunables.UiTunables;
import app.dispatch.Dispatcher;

public final class OauthFragmentHelperInjector implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public OauthFragmentHelperInjector(AppComponent component, DpadPttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        // The cast rejects any other entity type with ClassCastException before any provider is
        // called.
        OauthFragment helper = (OauthFragment) entity;
        // buildProviderMap is called on each inject, so the map is fetched for each fragment
        // instance rather than cached here.
        helper.dispatchingAndroidInjector = provider.buildProviderMap();
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        helper.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        helper.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        helper.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        helper.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        helper.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCaseProvider.get();
        helper.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        helper.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        helper.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        helper.deviceSettings = (Dispatcher) component.dispatcherProvider.get();
        helper.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        helper.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        // useCase receives the OAuth state checker. It is the only field set here that
        // DpadEmailSupportInjector2 does not also set.
        helper.useCase = (OauthStateChecker) component.oauthUseCaseProvider.get();
        // Resolved from the component but not stored on the fragment
        NetworkOnlineMonitor networkOnlineMonitor = (NetworkOnlineMonitor) component.networkOnlineMonitorProvider.get();
    }
}
