package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.AttemptCounter;
import app.dispatch2.TypedAdapter;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;

/**
 * Injects a DpadAboutFragment without a module. The child injector map comes from the component
 * itself.
 */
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
        target.navigation = (ESChatNavigation) component.eschatNavigationProvider.get();
        // A new TypedAdapter is created on each injection with the constant 19 passed as is,
        // rather than being taken from a provider.
        target.aboutUseCase = new TypedAdapter(19);
        target.useCase = (AttemptCounter) component.attemptCounterProvider.get();
        target.preferences = (UiTunables) component.uiTunablesProvider.get();
        target.toolbarController = (ESChatToolbarController) component.toolbarControllerProvider.get();
    }
}
