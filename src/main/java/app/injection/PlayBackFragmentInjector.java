/*
 * Fills a PlayBackFragment's members. inject casts the target and runs nine helpers in a fixed
 * order. The dispatching injector comes from the PttActivityInjector's createInjectorMap, and the
 * rest come from AppComponent providers. One helper, for the call manager use case, fetches a
 * value without storing it, so eight fields are set.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.TabFragmentUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.PlayBackFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.core.CallManagerUseCase;
import app.core.StatusWidgetManager;
import app.dialog.DialogHelper;
import app.tunables.UiTunables;

public final class PlayBackFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    /**
     * Read only by the dispatching-injector helper.
     */
    public final PttActivityInjector dependency;

    public PlayBackFragmentInjector(final AppComponent appComponent, final PttActivityInjector dependency) {
        this.appComponent = appComponent;
        this.dependency = dependency;
    }

    @Override
    public void inject(Object target) {
        // Any other target type throws ClassCastException here, before a helper runs.
        final PlayBackFragment instance = (PlayBackFragment) target;

        injectInjectorFactory(instance);
        injectViewModelFactory(instance);
        injectCallManagerUseCase(instance);
        injectUiTunables(instance);
        injectDialogHelper(instance);
        injectOrientationManager(instance);
        injectTabTitleUseCase(instance);
        injectStatusWidgetManager(instance);
        injectShowTabFragmentUseCase(instance);
    }

    private void injectInjectorFactory(final PlayBackFragment instance) {
        // createInjectorMap runs on every inject, and nothing is cached in this class.
        instance.dispatchingAndroidInjector = dependency.createInjectorMap();
    }

    private void injectViewModelFactory(final PlayBackFragment instance) {
        final ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        instance.viewModelFactory = viewModelFactory;
    }

    private void injectCallManagerUseCase(final PlayBackFragment instance) {
        // The use case is only requested; the fragment keeps no reference to it.
        final CallManagerUseCase callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
    }

    private void injectUiTunables(final PlayBackFragment instance) {
        final UiTunables uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        instance.uiTunables = uiTunables;
    }

    /**
     * DialogHelper is stored in dialogFactory.
     */
    private void injectDialogHelper(final PlayBackFragment instance) {
        final DialogHelper dialogHelper = (DialogHelper) appComponent.dialogHelperProvider.get();
        instance.dialogFactory = dialogHelper;
    }

    private void injectOrientationManager(final PlayBackFragment instance) {
        final OrientationManager orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        instance.orientationManager = orientationManager;
    }

    private void injectTabTitleUseCase(final PlayBackFragment instance) {
        final TabTitleUseCase tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        instance.tabTitleUseCase = tabTitleUseCase;
    }

    /**
     * StatusWidgetManager lands in the field spelled showWidgetManger, so a rename of that field
     * has to be matched here.
     */
    private void injectStatusWidgetManager(final PlayBackFragment instance) {
        final StatusWidgetManager statusWidgetManager = (StatusWidgetManager) appComponent.statusWidgetManagerProvider.get();
        instance.showWidgetManger = statusWidgetManager;
    }

    /**
     * The TabFragmentUseCase goes into tabFragmentUsc, named neither for its type nor for the
     * helper.
     */
    private void injectShowTabFragmentUseCase(final PlayBackFragment instance) {
        final TabFragmentUseCase showTabFragmentUseCase = (TabFragmentUseCase) appComponent.tabFragmentUseCaseProvider.get();
        instance.tabFragmentUsc = showTabFragmentUseCase;
    }
}
