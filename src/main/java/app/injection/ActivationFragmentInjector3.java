/*
 * Injects an ActivationFragment by reading each dependency from a provider on the AppComponent and
 * writing it straight into the fragment's public fields. The dispatching injector for nested
 * fragments comes from the FragmentInjectorRegistry. Both collaborators arrive through the
 * constructor and sit in final fields, so every inject call on one instance draws from the same
 * graph. Several field names differ from the providers that feed them: deviceSettings takes the
 * dispatcher, dialogFactory the dialog helper, googleMapUseCase the map navigation use case,
 * metaData the meta-data reader and networkUseCase the network online monitor.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.MetaDataReader;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class ActivationFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry provider;

    public ActivationFragmentInjector3(AppComponent component, FragmentInjectorRegistry provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * A target that is not an ActivationFragment throws ClassCastException on the first
     * assignment, before any field is written. Fields are set in source order, so a provider that
     * throws partway leaves the earlier fields assigned.
     */
    @Override
    public final void inject(/*ActivationFragment*/ Object target) {
        ((ActivationFragment)target).dispatchingAndroidInjector = provider.createFactory();
        ((ActivationFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((ActivationFragment)target).permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        ((ActivationFragment)target).viewStateManager = component.viewStateControllerProvider.get();
        ((ActivationFragment)target).tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        ((ActivationFragment)target).uiTunables = component.uiTunablesProvider.get();
        ((ActivationFragment)target).googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        ((ActivationFragment)target).commonUseCase = component.commonUseCaseProvider.get();
        ((ActivationFragment)target).callManagerUseCase = component.callManagerUseCaseProvider.get();
        ((ActivationFragment)target).refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        ((ActivationFragment)target).deviceSettings = component.dispatcherProvider.get();
        ((ActivationFragment)target).dialogFactory = component.dialogHelperProvider.get();
        ((ActivationFragment)target).orientationManager = component.orientationManagerProvider.get();
        ((ActivationFragment)target).metaData = component.metaDataReaderProvider.get();
        // fetched but not stored
        ESChatNavigation eschatNav = component.eschatNavigationProvider.get();
        // Requested within the same pass, before networkUseCase is assigned, and held only in this
        // local until inject returns.
        ESChatEventListener eschatEventListener = component.eschatEventListenerProvider.get();
        ((ActivationFragment)target).networkUseCase = component.networkOnlineMonitorProvider.get();
    }
}
