/*
 * Fills the injectable fields of a DpadAboutFragment from the AppComponent stored by the
 * constructor. inject takes an untyped object and casts it, so it throws ClassCastException for
 * any other type. It then assigns each field from a component provider or factory. The about use
 * case is the one exception: it is built here with new, so every injection gives the fragment its
 * own instance.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.AttemptCounter;
import app.dispatch2.TypedAdapter;
import com.milalia.eptt.android.dpad.about.DpadAboutFragment;

public final class DpadAboutFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public DpadAboutFragmentInjector3(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object param) {
        DpadAboutFragment target = (DpadAboutFragment) param;
        target.dispatchingAndroidInjector = component.createInjectorFactory();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.navigation = component.eschatNavigationProvider.get();
        target.aboutUseCase = new TypedAdapter(19);
        target.useCase = component.attemptCounterProvider.get();
        target.preferences = component.uiTunablesProvider.get();
        target.toolbarController = component.toolbarControllerProvider.get();
    }
}
