package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.AttemptCounter;
import app.dispatch2.TypedAdapter;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.about.DpadAboutFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;

/**
 * Fills the injectable fields of a DpadAboutFragment. The injector map comes from the enclosing
 * DpadPttActivityInjector, and every other dependency comes from an AppComponent provider.
 */
public final class DpadAboutFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector fragmentComponent;

    public DpadAboutFragmentInjector(AppComponent appComponent, DpadPttActivityInjector fragmentComponent) {
        this.appComponent = appComponent;
        this.fragmentComponent = fragmentComponent;
    }

    @Override
    public void inject(Object target) {
        // Any other target type throws ClassCastException here, before a single field is written.
        DpadAboutFragment fragment = (DpadAboutFragment)target;
        fragment.dispatchingAndroidInjector = this.fragmentComponent.buildProviderMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory)this.appComponent.viewModelFactoryProvider.get();
        fragment.navigation = (ESChatNavigation)this.appComponent.eschatNavigationProvider.get();
        // This adapter is created anew on every injection rather than obtained from a provider.
        fragment.typedAdapter = new TypedAdapter(19);
        fragment.attemptCounter = (AttemptCounter)this.appComponent.attemptCounterProvider.get();
        fragment.uiTunables = (UiTunables)this.appComponent.uiTunablesProvider.get();
        fragment.toolbarController = (ESChatToolbarController)this.appComponent.toolbarControllerProvider.get();
    }
}
