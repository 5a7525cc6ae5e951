/*
 * Fills a MapButtonsFragment's fields from the application component. The dispatching injector
 * comes from the component's factory method, and every other value comes from a provider. The
 * twelve assignments after the dispatching injector match those in MapFragmentInjector3 in order
 * and source, and both injectors end with viewStateMng.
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
import com.milalia.eptt.android.fragment.MapButtonsFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class MapButtonsFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public MapButtonsFragmentInjector(AppComponent appComponent) {
        super();
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object target) {
        // A wrong target type throws ClassCastException here, before any field is set.
        MapButtonsFragment f = (MapButtonsFragment) target;
        f.dispatchingAndroidInjector = this.appComponent.createInjectorFactory();
        f.viewModelFactory = (ViewModelProvider.Factory) this.appComponent.viewModelFactoryProvider.get();
        f.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        // viewStateManager and viewStateMng below are both read from viewStateControllerProvider,
        // with a separate get call for each field.
        f.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        f.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        f.uiTunables = this.appComponent.uiTunablesProvider.get();
        f.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        f.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        f.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        f.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        f.deviceSettings = this.appComponent.dispatcherProvider.get();
        f.dialogFactory = this.appComponent.dialogHelperProvider.get();
        f.orientationManager = this.appComponent.orientationManagerProvider.get();
        f.viewStateMng = this.appComponent.viewStateControllerProvider.get();
    }
}
