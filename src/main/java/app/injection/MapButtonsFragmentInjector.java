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
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

/**
 * Fills the dependency fields of a MapButtonsFragment. No registry is passed in, so the child
 * injector factory is taken from appComponent.
 */
public final class MapButtonsFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public MapButtonsFragmentInjector(AppComponent appComponent) {
        super();
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object target) {
        // ClassCastException for any other target, before any field is set.
        MapButtonsFragment f = (MapButtonsFragment) target;
        f.dispatchingAndroidInjector = this.appComponent.createInjectorFactory();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.permissionQueueUseCase = (PermissionQueueUseCase) this.appComponent.permissionQueueUseCaseProvider.get();
        f.viewStateManager = (ViewStateController) this.appComponent.viewStateControllerProvider.get();
        f.tabTitleUseCase = (TabTitleUseCase) this.appComponent.tabTitleUseCaseProvider.get();
        f.uiTunables = (UiTunables) this.appComponent.uiTunablesProvider.get();
        f.googleMapUseCase = (MapNavigationUseCase) this.appComponent.mapNavigationUseCaseProvider.get();
        f.commonUseCase = (CommonUseCase) this.appComponent.commonUseCaseProvider.get();
        f.callManagerUseCase = (CallManagerUseCase) this.appComponent.callManagerUseCaseProvider.get();
        f.refreshPresenceUseCase = (RefreshPresenceUseCase) this.appComponent.refreshPresenceUseCaseProvider.get();
        f.deviceSettings = (Dispatcher) this.appComponent.dispatcherProvider.get();
        f.dialogFactory = (DialogHelper) this.appComponent.dialogHelperProvider.get();
        f.orientationManager = (OrientationManager) this.appComponent.orientationManagerProvider.get();
        // This is a second get() on the viewStateController provider. It equals
        // f.viewStateController only if the provider returns a shared instance.
        f.viewStateMng = (ViewStateController) this.appComponent.viewStateControllerProvider.get();
    }
}
