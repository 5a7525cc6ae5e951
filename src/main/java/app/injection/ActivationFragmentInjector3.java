package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.MetaDataReader;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dispatch.Dispatcher;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

/**
 * Injects an ActivationFragment, taking upstreamMap from FragmentInjectorRegistry.createFactory
 * and the rest from the app component. The first thirteen fields match the
 * PTTButtonSettingFragment injectors. metaDataReader and networkOnlineMonitor are specific to this
 * fragment.
 */
public final class ActivationFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Only its createFactory is used, once per accept2 call.
     */
    public final FragmentInjectorRegistry provider;

    public ActivationFragmentInjector3(AppComponent component, FragmentInjectorRegistry provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Only an ActivationFragment is accepted; any other object throws at the first cast before any
     * field is assigned. A provider that throws partway leaves the earlier fields set. Later ones
     * stay unset, including networkOnlineMonitor, which is assigned last.
     */
    @Override
    public final void inject(/*ActivationFragment*/ Object target) {
        ((ActivationFragment)target).dispatchingAndroidInjector = provider.createFactory();
        ((ActivationFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((ActivationFragment)target).permissionQueueUseCase = (PermissionQueueUseCase)component.permissionQueueUseCaseProvider.get();
        ((ActivationFragment)target).viewStateManager = (ViewStateController)component.viewStateControllerProvider.get();
        ((ActivationFragment)target).tabTitleUseCase = (TabTitleUseCase)component.tabTitleUseCaseProvider.get();
        ((ActivationFragment)target).uiTunables = (UiTunables)component.uiTunablesProvider.get();
        ((ActivationFragment)target).googleMapUseCase = (MapNavigationUseCase)component.mapNavigationUseCaseProvider.get();
        ((ActivationFragment)target).commonUseCase = (CommonUseCase)component.commonUseCaseProvider.get();
        ((ActivationFragment)target).callManagerUseCase = (CallManagerUseCase)component.callManagerUseCaseProvider.get();
        ((ActivationFragment)target).refreshPresenceUseCase = (RefreshPresenceUseCase)component.refreshPresenceUseCaseProvider.get();
        ((ActivationFragment)target).deviceSettings = (Dispatcher)component.dispatcherProvider.get();
        ((ActivationFragment)target).dialogFactory = (DialogHelper)component.dialogHelperProvider.get();
        ((ActivationFragment)target).orientationManager = (OrientationManager)component.orientationManagerProvider.get();
        ((ActivationFragment)target).metaData = (MetaDataReader)component.metaDataReaderProvider.get();
        // fetched but not stored
        ESChatNavigation eschatNav = (ESChatNavigation)component.eschatNavigationProvider.get();
        ESChatEventListener eschatEventListener = (ESChatEventListener)component.eschatEventListenerProvider.get();
        ((ActivationFragment)target).networkUseCase = (NetworkOnlineMonitor)component.networkOnlineMonitorProvider.get();
    }
}
