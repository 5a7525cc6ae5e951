/*
 * Fills an ActFragment's members in one pass: inject casts the target, then a single helper sets
 * three fields. The dispatching injector comes from the FragmentInjectorRegistry's createFactory,
 * and the view model factory and UI tunables come from the AppComponent's providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.ActFragment;
import app.tunables.UiTunables;

public final class ActFragmentMembersInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public final FragmentInjectorRegistry dependency;

    public ActFragmentMembersInjector(final AppComponent appComponent, final FragmentInjectorRegistry dependency) {
        this.appComponent = appComponent;
        this.dependency = dependency;
    }

    @Override
    public void inject(Object target) {
        // A target that is not an ActFragment fails here with ClassCastException, before any field
        // is set.
        ActFragment fragment = (ActFragment) target;
        injectViewActFragment(fragment);
    }

    private void injectViewActFragment(ActFragment fragment) {
        fragment.dispatchingAndroidInjector = dependency.createFactory();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
    }
}
