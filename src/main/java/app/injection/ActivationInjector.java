/*
 * Populates an ActivationFragment. The dispatching injector comes from the PttActivityInjector
 * held as source, and every other dependency is read from a provider on the shared AppComponent.
 * All fields are set in a fixed order inside a single inject call. The injector keeps no per-call
 * state, so the same instance can inject many fragments.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ActivationFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

import app.config2.MetaDataReader;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class ActivationInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Builds a new dispatching injector on each call through createInjectorMap.
     */
    public final PttActivityInjector source;

    public ActivationInjector(AppComponent component, PttActivityInjector source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        // Casting first means an argument that is not an ActivationFragment fails with
        // ClassCastException before any assignment.
        ActivationFragment instance = (ActivationFragment) t;

        // Because this assignment comes first, it stays in place even if a later cast throws.
        instance.dispatchingAndroidInjector = source.createInjectorMap();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        instance.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        // googleMapUseCase is filled from the map navigation provider without a cast, so that
        // provider's declared type must already match the field.
        instance.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        instance.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        instance.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        instance.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        // deviceSettings is likewise assigned uncast, from the dispatcher provider.
        instance.deviceSettings = component.dispatcherProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.metaData = (MetaDataReader) component.metaDataReaderProvider.get();
        ESChatNavigation navigation = component.eschatNavigationProvider.get();
        ESChatEventListener eventListener = component.sdkEventListenerProvider.get();
        // Last assignment; a ClassCastException anywhere above leaves this field unset.
        instance.networkUseCase = (NetworkOnlineMonitor) component.networkOnlineMonitorProvider.get();
    }
}
