/*
 * Injects a ViewImageFragment created under a FragmentInjectorRegistry, taking the dispatching
 * injector from the registry's createFactory. Every other field comes from an AppComponent
 * provider and is assigned without a cast, so type mismatches show up when this class compiles. No
 * collaborator is constructed here, so sharing depends on how the providers are scoped.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.ViewImageFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class ViewImageFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry module;

    public ViewImageFragmentInjector2(AppComponent component, FragmentInjectorRegistry module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for any object that is not a ViewImageFragment. A
        // null param instead fails at the next assignment.
        ViewImageFragment target = (ViewImageFragment) param;
        target.dispatchingAndroidInjector = module.createFactory();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = component.viewStateControllerProvider.get();
        target.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = component.commonUseCaseProvider.get();
        target.callManagerUseCase = component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings holds the dispatcher binding.
        target.deviceSettings = component.dispatcherProvider.get();
        target.dialogFactory = component.dialogHelperProvider.get();
        target.orientationManager = component.orientationManagerProvider.get();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        // imageUtil is filled from the image scaler provider.
        target.imageUtil = component.imageScalerProvider.get();
    }
}
