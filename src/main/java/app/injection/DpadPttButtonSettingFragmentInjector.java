/*
 * Injects a DpadPttButtonSettingFragment. Its child-injector map comes from a
 * DpadPttActivityInjector. It receives a general block of use cases and helpers for permissions,
 * view state, tab titles, tunables, map navigation, calls, presence, dispatching, dialogs and
 * orientation. Settings-specific values follow: configuration, idle state, toolbar, a headset
 * monitor, navigation and screen actions. Every value is a cast AppComponent provider lookup,
 * written in order, so a failing cast leaves all later fields unset.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.IdleStateHolder;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.dpad.permissions.HeadsetMonitor;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadPttButtonSettingFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    /**
     * Stores the component and the activity-level injector as given, without null checks.
     */
    public DpadPttButtonSettingFragmentInjector(AppComponent appComponent, DpadPttActivityInjector dpadPttActivityInjector) {
        this.component = appComponent;
        this.provider = dpadPttActivityInjector;
    }

    @Override
    public final void inject(final Object o) {
        // A null argument passes this cast and fails on the next write. Any other type throws
        // ClassCastException before a field changes.
        final DpadPttButtonSettingFragment dpadPttButtonSettingFragment = (DpadPttButtonSettingFragment) o;
        // The child-injector map is built by the DpadPttActivityInjector on each call.
        dpadPttButtonSettingFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        dpadPttButtonSettingFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        // Each cast from here on narrows a provider result. A mismatch throws ClassCastException
        // at that line and leaves the fields below it untouched.
        dpadPttButtonSettingFragment.permissionQueueUseCase = (PermissionQueueUseCase)this.component.permissionQueueUseCaseProvider.get();
        dpadPttButtonSettingFragment.viewStateManager = (ViewStateController)this.component.viewStateControllerProvider.get();
        dpadPttButtonSettingFragment.tabTitleUseCase = (TabTitleUseCase)this.component.tabTitleUseCaseProvider.get();
        dpadPttButtonSettingFragment.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        dpadPttButtonSettingFragment.googleMapUseCase = (MapNavigationUseCase)this.component.mapNavigationUseCaseProvider.get();
        dpadPttButtonSettingFragment.commonUseCase = (CommonUseCase)this.component.commonUseCaseProvider.get();
        dpadPttButtonSettingFragment.callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        dpadPttButtonSettingFragment.refreshPresenceUseCase = (RefreshPresenceUseCase)this.component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings receives the Dispatcher from dispatcherProvider.
        dpadPttButtonSettingFragment.deviceSettings = (Dispatcher)this.component.dispatcherProvider.get();
        dpadPttButtonSettingFragment.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        dpadPttButtonSettingFragment.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        // The configuration manager and idle-state holder are fields this fragment type has beyond
        // the general block above.
        dpadPttButtonSettingFragment.configManager = (ConfigManager)this.component.configManagerProvider.get();
        dpadPttButtonSettingFragment.idleStateHolder = (IdleStateHolder)this.component.idleStateHolderProvider.get();
        dpadPttButtonSettingFragment.toolbarController = (ESChatToolbarController)this.component.toolbarControllerProvider.get();
        // The field named pttButtonSettings is filled with the HeadsetMonitor from
        // headsetMonitorProvider.
        dpadPttButtonSettingFragment.pttButtonSettings = (HeadsetMonitor)this.component.headsetMonitorProvider.get();
        dpadPttButtonSettingFragment.navigation = (ESChatNavigation)this.component.eschatNavigationProvider.get();
        // The screen-action controller type is fully qualified. A provider result of another type
        // fails this last cast.
        dpadPttButtonSettingFragment.screenActions = (actions.ScreenActionController)this.component.screenActionControllerProvider.get();
    }
}
