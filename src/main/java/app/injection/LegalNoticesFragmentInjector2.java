/*
 * Injects a LegalNoticesFragment. Its dispatching injector comes from the InjectorComponent
 * helper's createInjectorMap, and each of the twelve other fields is set from one AppComponent
 * provider, with no objects constructed here. These thirteen fields are the same ones, in the same
 * order, that open the GroupListFragment and TabFragment injections, so a change to that shared
 * set must be repeated in each injector.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dialog.DialogHelper;
import app.tunables.UiTunables;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class LegalNoticesFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final InjectorComponent helper;

    public LegalNoticesFragmentInjector2(
            AppComponent appComponent,
            InjectorComponent helper) {
        this.appComponent = appComponent;
        this.helper = helper;
    }

    /**
     * injects the dependencies of a {@link LegalNoticesFragment}
     *
     * @param i the fragment to inject
     */
    @Override
    public final void inject(Object i) {

        // Passing anything but a LegalNoticesFragment makes this cast throw ClassCastException
        // before any field is assigned.
        LegalNoticesFragment fragment = (LegalNoticesFragment) i;
        // The dispatching injector comes from the helper, not from appComponent, unlike the
        // remaining fields.
        fragment.dispatchingAndroidInjector = helper.createInjectorMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();

        fragment.permissionQueueUseCase =
                appComponent.permissionQueueUseCaseProvider.get();

        fragment.viewStateManager = (ViewStateController) appComponent.viewStateControllerProvider.get();

        fragment.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();

        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();

        // googleMapUseCase receives the MapNavigationUseCase from its provider.
        fragment.googleMapUseCase = appComponent.mapNavigationUseCaseProvider.get();

        fragment.commonUseCase = appComponent.commonUseCaseProvider.get();

        fragment.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();

        fragment.refreshPresenceUseCase =
                appComponent.refreshPresenceUseCaseProvider.get();

        // The deviceSettings field is filled with the Dispatcher from dispatcherProvider, not with
        // a settings object.
        fragment.deviceSettings = appComponent.dispatcherProvider.get();

        fragment.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();

        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
    }
}
