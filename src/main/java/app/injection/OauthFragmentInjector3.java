/*
 * Fills the members of an OauthFragment. inject casts the target and runs fifteen helpers; the
 * dispatching injector comes from the FragmentInjectorRegistry's createFactory, and every other
 * value is fetched from an AppComponent provider. The first thirteen helpers set the same fields,
 * in the same order, as the first thirteen in EmailSupportFragmentInjector3. The last two fetch
 * the OauthStateChecker and the network monitor. No helper reads a field set by another.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.core.OauthStateChecker;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class OauthFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public final FragmentInjectorRegistry dependency;

    /**
     * The registry is read only by the dispatching-injector helper; all other members come from
     * appComponent.
     */
    public OauthFragmentInjector3(final AppComponent appComponent, final FragmentInjectorRegistry dependency) {
        this.appComponent = appComponent;
        this.dependency = dependency;
    }

    @Override
    public void inject(Object target) {
        // A target of another type throws ClassCastException here, before any helper runs.
        final OauthFragment instance = (OauthFragment) target;

        // Order follows the helper list, so the dispatching injector is installed before any
        // provider is read.
        injectInjectorFactory(instance);
        injectViewModelFactory(instance);
        injectPermissionQueueUseCase(instance);
        injectViewStateController(instance);
        injectTabTitleUseCase(instance);
        injectUiTunables(instance);
        injectMapNavigationUseCase(instance);
        injectCommonUseCase(instance);
        injectCallManagerUseCase(instance);
        injectRefreshPresenceUseCase(instance);
        injectEventBus(instance);
        injectDialogHelper(instance);
        injectOrientationManager(instance);
        injectUseCase(instance);
        injectNetworkServicesMonitor(instance);
    }

    /**
     * createFactory is called on each inject, so every fragment instance receives whatever that
     * call returns rather than a value held by this class.
     */
    private void injectInjectorFactory(final OauthFragment instance) {
        instance.dispatchingAndroidInjector = dependency.createFactory();
    }

    private void injectViewModelFactory(final OauthFragment instance) {
        final ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        instance.viewModelFactory = viewModelFactory;
    }

    private void injectPermissionQueueUseCase(final OauthFragment instance) {
        final PermissionQueueUseCase permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        instance.permissionQueueUseCase = permissionQueueUseCase;
    }

    /**
     * Stored in viewStateManager, not in a field named after the controller.
     */
    private void injectViewStateController(final OauthFragment instance) {
        final ViewStateController viewStateController = (ViewStateController) appComponent.viewStateControllerProvider.get();
        instance.viewStateManager = viewStateController;
    }

    private void injectTabTitleUseCase(final OauthFragment instance) {
        final TabTitleUseCase tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        instance.tabTitleUseCase = tabTitleUseCase;
    }

    private void injectUiTunables(final OauthFragment instance) {
        final UiTunables uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        instance.uiTunables = uiTunables;
    }

    /**
     * The map navigation use case lands in googleMapUseCase.
     */
    private void injectMapNavigationUseCase(final OauthFragment instance) {
        final MapNavigationUseCase mapNavigationUseCase = (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();
        instance.googleMapUseCase = mapNavigationUseCase;
    }

    private void injectCommonUseCase(final OauthFragment instance) {
        final CommonUseCase commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        instance.commonUseCase = commonUseCase;
    }

    private void injectCallManagerUseCase(final OauthFragment instance) {
        final CallManagerUseCase callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        instance.callManagerUseCase = callManagerUseCase;
    }

    private void injectRefreshPresenceUseCase(final OauthFragment instance) {
        final RefreshPresenceUseCase refreshPresenceUseCase = (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();
        instance.refreshPresenceUseCase = refreshPresenceUseCase;
    }

    /**
     * The Dispatcher goes into deviceSettings; the provider is typed, so no cast is needed.
     */
    private void injectEventBus(final OauthFragment instance) {
        final Dispatcher eventBus = appComponent.dispatcherProvider.get();
        instance.deviceSettings = eventBus;
    }

    /**
     * DialogHelper is stored in dialogFactory.
     */
    private void injectDialogHelper(final OauthFragment instance) {
        final DialogHelper dialogHelper = (DialogHelper) appComponent.dialogHelperProvider.get();
        instance.dialogFactory = dialogHelper;
    }

    private void injectOrientationManager(final OauthFragment instance) {
        final OrientationManager orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        instance.orientationManager = orientationManager;
    }

    /**
     * The OauthStateChecker lands in the generic field useCase, and its provider needs no cast.
     */
    private void injectUseCase(final OauthFragment instance) {
        final OauthStateChecker oauthUseCase = appComponent.oauthUseCaseProvider.get();
        instance.useCase = oauthUseCase;
    }

    private void injectNetworkServicesMonitor(final OauthFragment instance) {
        // The monitor is only requested; the fragment keeps no reference to it.
        final NetworkOnlineMonitor networkServicesMonitor = (NetworkOnlineMonitor) appComponent.networkOnlineMonitorProvider.get();
    }
}
