/*
 * Injects an ActFragment in the same way as ActFragmentHelperInjector, except that its child
 * injector map comes from a PttActivityInjector. The view-model factory and UI tunables still come
 * from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.ActFragment;
import app.tunables.UiTunables;

public final class ActFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final PttActivityInjector provider;

    public ActFragmentInjector(AppComponent component, PttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        ActFragment helper = (ActFragment) entity;
        // createInjectorMap is called on the provider on each inject call; the result is not
        // cached in this injector.
        helper.dispatchingAndroidInjector = provider.createInjectorMap();
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        helper.uiTunables = (UiTunables) component.uiTunablesProvider.get();
    }
}
