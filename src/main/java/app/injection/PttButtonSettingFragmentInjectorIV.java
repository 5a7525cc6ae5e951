/*
 * Injects a PTTButtonSettingFragment, taking the dispatching injector from
 * FragmentInjectorRegistry.createFactory() and every other field from AppComponent providers. It
 * sets the same settings-fragment block as the other PTTButtonSettingFragment injectors, from the
 * view-model factory through the orientation manager, and then the configuration manager and idle
 * state holder. Providers are asked again on each inject call, so one instance can serve any
 * number of fragments from the same graph.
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

public final class PttButtonSettingFragmentInjectorIV implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Registry whose createFactory() supplies the injector for the fragment's children.
     */
    public final FragmentInjectorRegistry provider;

    public PttButtonSettingFragmentInjectorIV(AppComponent component, FragmentInjectorRegistry provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Each assignment casts the target, so a wrong type throws before the first write, and a
     * throwing provider leaves the earlier fields set. deviceSettings gets the Dispatcher,
     * dialogFactory the DialogHelper and googleMapUseCase the MapNavigationUseCase.
     */
    @Override
    public final void inject(/*PTTButtonSettingFragment*/ Object target) {
        ((PTTButtonSettingFragment)target).dispatchingAndroidInjector = provider.createFactory();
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
