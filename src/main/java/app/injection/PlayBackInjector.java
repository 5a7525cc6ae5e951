/*
 * Sets up a PlayBackFragment in a single inject call. The provider map of the
 * DpadPttActivityInjector source supplies the dispatching injector, and AppComponent providers
 * supply its seven other fields.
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

public final class PlayBackInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector source;

    public PlayBackInjector(AppComponent component, DpadPttActivityInjector source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        // A target that is not a PlayBackFragment throws ClassCastException before any field is
        // set.
        PlayBackFragment instance = (PlayBackFragment) t;

        // buildProviderMap is called again for each injected fragment.
        instance.dispatchingAndroidInjector = source.buildProviderMap();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        CallManagerUseCase callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        // showWidgetManger holds the StatusWidgetManager and tabFragmentUsc below holds the
        // TabFragmentUseCase. A provider result of another type throws ClassCastException after
        // the earlier fields are set.
        instance.showWidgetManger = (StatusWidgetManager) component.statusWidgetManagerProvider.get();
        instance.tabFragmentUsc = (TabFragmentUseCase) component.tabFragmentUseCaseProvider.get();
    }
}
