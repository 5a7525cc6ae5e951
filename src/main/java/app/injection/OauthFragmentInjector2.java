/*
 * Injects an OauthFragment hosted under an InjectorComponent, whose createInjectorMap supplies the
 * child injector map. All other fields come from AppComponent providers, in the same order as in
 * OauthFragmentHelperInjector.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.NetworkOnlineMonitor;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.OauthFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.tunables.UiTunables;

public final class OauthFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final InjectorComponent provider;

    public OauthFragmentInjector2(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        // The cast rejects any other entity type with ClassCastException before any provider is
        // asked for a value.
        OauthFragment helper = (OauthFragment) entity;
        // This map source is the only difference from OauthFragmentHelperInjector. Which of the
        // two injectors runs depends on which factory builds it.
        helper.dispatchingAndroidInjector = provider.createInjectorMap();
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        helper.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        // Several assignments here have no cast, unlike the sibling injector. They compile only
        // because those provider results are already assignable to the field types.
        helper.viewStateManager = component.viewStateControllerProvider.get();
        helper.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        helper.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        helper.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        helper.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        helper.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        helper.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        helper.deviceSettings = component.dispatcherProvider.get();
        helper.dialogFactory = component.dialogHelperProvider.get();
        helper.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        // The OAuth state checker is the only field this injector sets that
        // DpadEmailSupportInjector2 does not also set.
        helper.useCase = component.oauthUseCaseProvider.get();
        // Resolved from the component but not stored on the fragment
        NetworkOnlineMonitor networkOnlineMonitor = (NetworkOnlineMonitor) component.networkOnlineMonitorProvider.get();
    }
}
