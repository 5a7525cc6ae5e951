/*
 * Injects a PTTButtonSettingFragment, taking the dispatching injector from
 * InjectorComponent.createInjectorMap() and every other field from AppComponent providers. It
 * writes the same block as the other PTTButtonSettingFragment injectors: view-model factory,
 * permission queue, view state, tab titles, UI tunables, map navigation, common and call-manager
 * use cases, presence refresh, dispatcher, dialog helper and orientation manager. The
 * configuration manager and idle state holder come last. Providers are read on each call, so one
 * instance can inject many fragments.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.IdleStateHolder;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.PTTButtonSettingFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class PttButtonSettingFragmentInjectorII implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Parent graph used only for the child dispatching injector.
     */
    public final InjectorComponent provider;

    public PttButtonSettingFragmentInjectorII(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Fields are written in source order after a per-line cast. A wrong target type throws before
     * the first write, and a provider failure leaves the earlier fields set. deviceSettings is fed
     * by the dispatcher provider, googleMapUseCase by the map navigation provider.
     */
    @Override
    public final void inject(/*PTTButtonSettingFragment*/ Object target) {
        ((PTTButtonSettingFragment)target).dispatchingAndroidInjector = provider.createInjectorMap();
        ((PTTButtonSettingFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((PTTButtonSettingFragment)target).permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).viewStateManager = component.viewStateControllerProvider.get();
        ((PTTButtonSettingFragment)target).tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).uiTunables = component.uiTunablesProvider.get();
        ((PTTButtonSettingFragment)target).googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).commonUseCase = component.commonUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).callManagerUseCase = component.callManagerUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        ((PTTButtonSettingFragment)target).deviceSettings = component.dispatcherProvider.get();
        ((PTTButtonSettingFragment)target).dialogFactory = component.dialogHelperProvider.get();
        ((PTTButtonSettingFragment)target).orientationManager = component.orientationManagerProvider.get();
        ((PTTButtonSettingFragment)target).configManager = component.configManagerProvider.get();
        ((PTTButtonSettingFragment)target).idleStateHolder = component.idleStateHolderProvider.get();
    }
}
