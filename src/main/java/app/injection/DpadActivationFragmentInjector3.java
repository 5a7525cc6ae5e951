package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.MetaDataReader;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

/**
 * Injects a DpadActivationFragment without a module. The child injector map comes from the
 * component itself, and every other field comes from a component provider except dpadDevice.
 */
public final class DpadActivationFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public DpadActivationFragmentInjector3(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object param) {
        // A param that is not a DpadActivationFragment throws ClassCastException, so no field is
        // written.
        DpadActivationFragment target = (DpadActivationFragment) param;
        // Fields are assigned in this order. If a provider throws, the earlier fields stay set and
        // the later ones are left unassigned.
        target.dispatchingAndroidInjector = component.createInjectorFactory();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        target.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        target.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        target.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        target.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        target.deviceSettings = (Dispatcher) component.dispatcherProvider.get();
        target.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        target.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        target.metaData = (MetaDataReader) component.metaDataReaderProvider.get();
        // Resolved from their providers but not assigned to the fragment
        ESChatNavigation appNavigation = (ESChatNavigation) component.eschatNavigationProvider.get();
        ESChatEventListener sdkEventListener = (ESChatEventListener) component.sdkEventListenerProvider.get();
        target.networkUseCase = (NetworkOnlineMonitor) component.networkOnlineMonitorProvider.get();
        // dpadDevice is produced by the static AppComponent.createDeviceManager on each injection
        // rather than read from a provider field.
        target.dpadDevice = AppComponent.createDeviceManager(component);
        target.softKeyMng = (SoftKeyManager) component.softKeyManagerProvider.get();
        target.toolbarController = (ESChatToolbarController) component.toolbarControllerProvider.get();
        target.screenActions = (actions.ScreenActionController) component.screenActionControllerProvider.get();
        // The activation options' holder (ProviderFactory kind 0): the tunables and the common use case.
        target.activationActions = (app.navigation.dpad.ActionTunableHolder) new app.navigation.dpad.ProviderFactory(component.uiTunablesProvider::get, component.commonUseCaseProvider::get, 0).get();
    }
}
