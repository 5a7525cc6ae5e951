package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.IdleStateHolder;
import app.dialog.DialogHelper;
import app.dpad.permissions.HeadsetMonitor;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.tunables.UiTunables;
import app.dispatch.Dispatcher;

/**
 * Member injector for DpadPttButtonSettingFragment. Every dependency comes from the app component;
 * unlike the other injectors here, it holds no subcomponent or module.
 */
public final class DpadPttButtonSettingFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * The component is stored without a null check, so a null argument only fails later, inside
     * accept2.
     */
    public DpadPttButtonSettingFragmentInjector3(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // The cast throws ClassCastException for anything other than a
        // DpadPttButtonSettingFragment, before any field is assigned.
        DpadPttButtonSettingFragment result = (DpadPttButtonSettingFragment)instance;
        // The child injector map is requested from the app component on every call, not from a
        // held module.
        result.dispatchingAndroidInjector = this.component.createInjectorFactory();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        result.tabTitleUseCase = (TabTitleUseCase)this.component.tabTitleUseCaseProvider.get();
        result.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        result.googleMapUseCase = (MapNavigationUseCase)this.component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = (CommonUseCase)this.component.commonUseCaseProvider.get();
        result.callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = (RefreshPresenceUseCase)this.component.refreshPresenceUseCaseProvider.get();
        result.deviceSettings = (Dispatcher)this.component.dispatcherProvider.get();
        result.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        result.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        result.configManager = (ConfigManager)this.component.configManagerProvider.get();
        result.idleStateHolder = (IdleStateHolder)this.component.idleStateHolderProvider.get();
        result.toolbarController = (ESChatToolbarController)this.component.toolbarControllerProvider.get();
        // The field named pttButtonSettings receives the HeadsetMonitor binding, so its declared
        // type must accept HeadsetMonitor.
        result.pttButtonSettings = (HeadsetMonitor)this.component.headsetMonitorProvider.get();
        result.navigation = (ESChatNavigation)this.component.eschatNavigationProvider.get();
        result.screenActions = (actions.ScreenActionController)this.component.screenActionControllerProvider.get();
    }
}
