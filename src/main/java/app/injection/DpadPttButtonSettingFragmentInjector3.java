/*
 * Populates a DpadPttButtonSettingFragment from the AppComponent alone. Unlike the other injectors
 * here, it holds no module, so even the child injector comes from the component's
 * createInjectorFactory(). Every other field is one provider get() assigned in sequence, and only
 * the view model factory is cast explicitly.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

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

public final class DpadPttButtonSettingFragmentInjector3 implements dagger.android.AndroidInjector {
    /**
     * The only dependency; passed to the constructor and never changed.
     */
    public final AppComponent component;

    public DpadPttButtonSettingFragmentInjector3(AppComponent appComponent) {
        this.component = appComponent;
    }

    @Override
    public final void inject(Object instance) {
        // A wrong argument type fails here with ClassCastException before any field is set.
        DpadPttButtonSettingFragment result = (DpadPttButtonSettingFragment)instance;
        result.dispatchingAndroidInjector = this.component.createInjectorFactory();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        // Each get() below is a separate call, so whether two fields share an object depends on
        // how each provider is scoped.
        result.permissionQueueUseCase = this.component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = this.component.viewStateControllerProvider.get();
        result.tabTitleUseCase = this.component.tabTitleUseCaseProvider.get();
        result.uiTunables = this.component.uiTunablesProvider.get();
        result.googleMapUseCase = this.component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = this.component.commonUseCaseProvider.get();
        result.callManagerUseCase = this.component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = this.component.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the Dispatcher provider.
        result.deviceSettings = this.component.dispatcherProvider.get();
        result.dialogFactory = this.component.dialogHelperProvider.get();
        result.orientationManager = this.component.orientationManagerProvider.get();
        // The fields from eschatViewModelFactory through orientationManager match, field for field
        // and provider for provider, those the ContactList injectors assign. From here on come the
        // fields particular to this fragment.
        result.configManager = this.component.configManagerProvider.get();
        result.idleStateHolder = this.component.idleStateHolderProvider.get();
        result.toolbarController = this.component.toolbarControllerProvider.get();
        // pttButtonSettings is filled from the HeadsetMonitor provider.
        result.pttButtonSettings = this.component.headsetMonitorProvider.get();
        result.navigation = this.component.eschatNavigationProvider.get();
        result.screenActions = this.component.screenActionControllerProvider.get();
    }
}
