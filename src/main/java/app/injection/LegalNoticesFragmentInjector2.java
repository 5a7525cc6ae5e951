package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.LegalNoticesFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.dialog.DialogHelper;
import dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

/**
 * Injects a LegalNoticesFragment with only the shared fragment fields. The same twelve assignments
 * open GroupListFragmentInjector2 and TabFragmentComponent.inject, so a change to one set should
 * be checked against the others.
 */
public final class LegalNoticesFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final LegalNoticesFragmentComponent helper;

    public LegalNoticesFragmentInjector2(
            AppComponent appComponent,
            LegalNoticesFragmentComponent helper) {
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

        // A wrong argument type fails here with ClassCastException, before any field is assigned.
        LegalNoticesFragment fragment = (LegalNoticesFragment) i;
        // The dispatching injector is taken from the helper component's factory rather than from
        // appComponent.
        fragment.dispatchingAndroidInjector = helper.createFactory();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactory.get();

        fragment.permissionQueueUseCase =
                (PermissionQueueUseCase) appComponent.permissionQueueUseCase.get();

        fragment.viewStateController = (ViewStateController) appComponent.viewStateController.get();

        fragment.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCase.get();

        fragment.uiTunables = (UiTunables) appComponent.uiTunables.get();

        fragment.mapNavigationUseCase = (MapNavigationUseCase) appComponent.mapNavigationUseCase.get();

        fragment.commonUseCase = (CommonUseCase) appComponent.commonUseCase.get();

        fragment.callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCase.get();

        fragment.refreshPresenceUseCase =
                (RefreshPresenceUseCase) appComponent.refreshPresenceUseCase.get();

        fragment.dispatcher = (Dispatcher) appComponent.dispatcher.get();

        fragment.dialogFactory = (DialogHelper) appComponent.dialogFactory.get();

        fragment.orientationManager = (OrientationManager) appComponent.orientationManager.get();
    }
}
