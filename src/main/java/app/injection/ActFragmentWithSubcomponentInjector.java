/*
 * Fills the same three ActFragment members as the registry-based injector, but takes the
 * dispatching injector from a DpadPttActivityInjector. The view model factory and UI tunables
 * still come from AppComponent providers, and each is set by its own helper.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.ActFragment;
import app.tunables.UiTunables;

public final class ActFragmentWithSubcomponentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public final DpadPttActivityInjector dependency;

    public ActFragmentWithSubcomponentInjector(final AppComponent appComponent, final DpadPttActivityInjector dependency) {
        this.appComponent = appComponent;
        this.dependency = dependency;
    }

    @Override
    public void inject(Object target) {
        ActFragment fragment = (ActFragment) target;
        // Only this member depends on the activity-level injector passed in, and buildProviderMap
        // is called again on every inject.
        fragment.dispatchingAndroidInjector = dependency.buildProviderMap();
        injectViewModelFactory(fragment);
        injectUiTunables(fragment);
    }

    private void injectViewModelFactory(final ActFragment instance) {
        final ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        instance.viewModelFactory = viewModelFactory;
    }

    private void injectUiTunables(final ActFragment instance) {
        UiTunables uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        instance.uiTunables = uiTunables;
    }
}
