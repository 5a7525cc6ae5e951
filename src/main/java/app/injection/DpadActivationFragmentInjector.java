/*
 * Populates a DpadActivationFragment's fields at injection time. Nearly every value is pulled from
 * a provider on the application component. The child injector map comes from the
 * DpadPttActivityInjector passed in, and the device manager comes from a static AppComponent
 * helper. The activation actions come from a ProviderFactory that is wired with two component
 * providers and asked for its value at once. The injector keeps no state beyond its two
 * components, so each call simply asks every provider again.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dispatch.SoftKeyManager;
import app.viewstate.ViewStateController;
import app.config2.MetaDataReader;
import app.dispatch.Dispatcher;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

/**
 * Built with both components: the application component serves the app-wide providers, and the
 * activity injector supplies the per-activity injector map.
 */
public final class DpadActivationFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector fragmentComponent;

    public DpadActivationFragmentInjector(AppComponent appComponent, DpadPttActivityInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // A target that is not a DpadActivationFragment fails here with ClassCastException before
        // any field is written, so a wrong registration leaves the object untouched.
        DpadActivationFragment fragment = (DpadActivationFragment)target;
        // The fragment's own injector map comes from the activity-level injector rather than from
        // the application component, so it carries that activity's fragment bindings.
        fragment.dispatchingAndroidInjector = this.fragmentComponent.buildProviderMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = (PermissionQueueUseCase)this.appComponent.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = (ViewStateController)this.appComponent.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = (TabTitleUseCase)this.appComponent.tabTitleUseCaseProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        fragment.googleMapUseCase = (MapNavigationUseCase)this.appComponent.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = (CommonUseCase)this.appComponent.commonUseCaseProvider.get();
        fragment.callManagerUseCase = (CallManagerUseCase)this.appComponent.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.appComponent.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = (Dispatcher)this.appComponent.dispatcherProvider.get();
        fragment.dialogFactory = (DialogHelper)this.appComponent.dialogHelperProvider.get();
        fragment.orientationManager = (OrientationManager)this.appComponent.orientationManagerProvider.get();
        fragment.metaData = (MetaDataReader)this.appComponent.metaDataReaderProvider.get();
        ESChatNavigation eschatNavigation = (ESChatNavigation)this.appComponent.eschatNavigationProvider.get();
        ESChatEventListener esChatEventListener = (ESChatEventListener)this.appComponent.eschatEventListenerProvider.get();
        fragment.networkUseCase = (NetworkOnlineMonitor)this.appComponent.networkOnlineMonitorProvider.get();
        // Unlike its neighbours, the device manager is not read from a provider field. A static
        // AppComponent method is handed the component itself, so what the fragment receives is
        // decided entirely inside that helper.
        fragment.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        fragment.softKeyMng = (SoftKeyManager)this.appComponent.softKeyManagerProvider.get();
        fragment.toolbarController = (ESChatToolbarController)this.appComponent.toolbarControllerProvider.get();
        fragment.screenActions = (actions.ScreenActionController) this.appComponent.screenActionControllerProvider.get();
        // The activation options' holder (ProviderFactory kind 0): the tunables and the common use case.
        fragment.activationActions = (app.navigation.dpad.ActionTunableHolder) new app.navigation.dpad.ProviderFactory(this.appComponent.uiTunablesProvider::get, this.appComponent.commonUseCaseProvider::get, 0).get();
    }
}
