/*
 * Injects a ViewImageFragment created under a DpadPttActivityInjector. inject casts the object and
 * takes the dispatching injector from the module's buildProviderMap. It then fills the fragment's
 * permission, view-state, tab title, tunables, map, call, presence, dispatcher, dialog,
 * orientation and image scaling collaborators from AppComponent providers. Each provider result is
 * cast to its field's type, so a binding of the wrong type surfaces as ClassCastException during
 * injection rather than at first use.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class ViewImageFragmentInjector1 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector module;

    public ViewImageFragmentInjector1(AppComponent component, DpadPttActivityInjector module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for other types. A null param passes the cast and
        // then fails at the first assignment.
        ViewImageFragment target = (ViewImageFragment) param;
        // The dispatching injector is the only value taken from the module.
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        target.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        target.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        target.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        target.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the dispatcher binding.
        target.deviceSettings = (Dispatcher) component.dispatcherProvider.get();
        target.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        target.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        // imageUtil receives the ImageScaler binding, cast to ImageScaler.
        target.imageUtil = (ImageScaler) component.imageScalerProvider.get();
    }
}
