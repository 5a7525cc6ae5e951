/*
 * Fills the injected fields of an ActFragment. The child injector map comes from the
 * InjectorComponent passed in. The view-model factory and UI tunables come from providers held on
 * the shared AppComponent.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.ActFragment;
import app.tunables.UiTunables;

public final class ActFragmentHelperInjector implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final InjectorComponent provider;

    public ActFragmentHelperInjector(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        // The cast throws ClassCastException if the entity is not an ActFragment, before any
        // provider is asked for a value.
        ActFragment helper = (ActFragment) entity;
        helper.dispatchingAndroidInjector = provider.createInjectorMap();
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        helper.uiTunables = (UiTunables) component.uiTunablesProvider.get();
    }
}
