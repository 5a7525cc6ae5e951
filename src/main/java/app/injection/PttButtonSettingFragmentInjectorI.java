/*
 * Injects a PTTButtonSettingFragment whose dispatching injector comes from
 * PttActivityInjector.createInjectorMap(); all other fields come from AppComponent providers. It
 * sets the shared settings-fragment block (view-model factory, permission queue, view state, tab
 * titles, UI tunables, map navigation, common and call-manager use cases, presence refresh,
 * dispatcher, dialog helper, orientation manager), then the configuration manager and idle state
 * holder. The component and provider are final and set once, so repeated inject calls on different
 * fragments all draw from the same graphs.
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

public final class PttButtonSettingFragmentInjectorI implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Parent whose createInjectorMap() supplies the injector for the fragment's own children.
     */
    public final PttActivityInjector provider;

    public PttButtonSettingFragmentInjectorI(AppComponent component, PttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * deviceSettings receives the Dispatcher and dialogFactory the DialogHelper. A
     * non-PTTButtonSettingFragment target throws at the first cast before anything is assigned,
     * and a provider that throws leaves the earlier assignments in place.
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
