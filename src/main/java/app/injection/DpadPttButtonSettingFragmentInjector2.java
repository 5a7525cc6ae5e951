/*
 * Injects a DpadPttButtonSettingFragment with the dependency block shared by the other
 * settings-fragment injectors here, from the permission queue through the orientation manager. It
 * then adds the configuration manager, idle state holder, toolbar controller, button settings,
 * navigation and screen actions. The dispatching injector comes from
 * InjectorComponent.createInjectorMap(), and everything else comes from AppComponent providers,
 * read anew on each inject call. pttButtonSettings is filled from the headset monitor provider and
 * deviceSettings from the dispatcher provider, so the field names are no guide to their sources.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.IdleStateHolder;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.dpad.settings.DpadPttButtonSettingFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadPttButtonSettingFragmentInjector2 implements dagger.android.AndroidInjector {
    /**
     * Holds the providers from which every field except the dispatching injector is read.
     */
    public final AppComponent component;
    /**
     * Parent graph whose createInjectorMap() supplies the child injector.
     */
    public final InjectorComponent provider;

    /**
     * Arguments are kept as passed, with no checks.
     */
    public DpadPttButtonSettingFragmentInjector2(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * The target is cast on every assignment. If it is not a DpadPttButtonSettingFragment, the
     * first line throws and nothing is written; if a provider throws midway, the fields set before
     * it stay set.
     */
    @Override
    public final void inject(/*DpadPttButtonSettingFragment*/ Object target) {
        ((DpadPttButtonSettingFragment)target).dispatchingAndroidInjector = provider.createInjectorMap();
        ((DpadPttButtonSettingFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((DpadPttButtonSettingFragment)target).permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).viewStateManager = component.viewStateControllerProvider.get();
        ((DpadPttButtonSettingFragment)target).tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).uiTunables = component.uiTunablesProvider.get();
        ((DpadPttButtonSettingFragment)target).googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).commonUseCase = component.commonUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).callManagerUseCase = component.callManagerUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        ((DpadPttButtonSettingFragment)target).deviceSettings = component.dispatcherProvider.get();
        ((DpadPttButtonSettingFragment)target).dialogFactory = component.dialogHelperProvider.get();
        ((DpadPttButtonSettingFragment)target).orientationManager = component.orientationManagerProvider.get();
        ((DpadPttButtonSettingFragment)target).configManager = component.configManagerProvider.get();
        ((DpadPttButtonSettingFragment)target).idleStateHolder = component.idleStateHolderProvider.get();
        ((DpadPttButtonSettingFragment)target).toolbarController = component.toolbarControllerProvider.get();
        ((DpadPttButtonSettingFragment)target).pttButtonSettings = component.headsetMonitorProvider.get();
        ((DpadPttButtonSettingFragment)target).navigation = component.eschatNavigationProvider.get();
        ((DpadPttButtonSettingFragment)target).screenActions = component.screenActionControllerProvider.get();
    }
}
