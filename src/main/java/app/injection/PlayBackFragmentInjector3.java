/*
 * Fills a PlayBackFragment's fields from AppComponent providers, with its dispatching injector
 * created by a FragmentInjectorRegistry source. Every field is set during one inject call, in a
 * fixed order.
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

public final class PlayBackFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry source;

    public PlayBackFragmentInjector3(AppComponent component, FragmentInjectorRegistry source) {
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        // An argument of any other class throws ClassCastException before any assignment.
        PlayBackFragment instance = (PlayBackFragment) t;

        // createFactory runs again on every inject.
        instance.dispatchingAndroidInjector = source.createFactory();
        instance.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        CallManagerUseCase callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        instance.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        instance.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        // showWidgetManger and tabFragmentUsc are assigned without casts, so the status widget and
        // tab fragment providers must already be typed to match those fields.
        instance.showWidgetManger = component.statusWidgetManagerProvider.get();
        instance.tabFragmentUsc = component.tabFragmentUseCaseProvider.get();
    }
}
