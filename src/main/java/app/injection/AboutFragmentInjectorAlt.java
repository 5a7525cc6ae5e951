/*
 * Injects an AboutFragment the same way as the PttActivityInjector-based variant, except that the
 * child-injector map comes from an InjectorComponent. The TypedAdapter is built fresh, and the
 * other fields come from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.AttemptCounter;
import com.milalia.eptt.android.fragment.AboutFragment;
import app.dispatch2.TypedAdapter;

public final class AboutFragmentInjectorAlt implements dagger.android.AndroidInjector{
    public final AppComponent component;
    public final InjectorComponent provider;

    public AboutFragmentInjectorAlt(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public final void inject(final Object o) {
        // The cast rejects any non-AboutFragment with ClassCastException. Null slips through and
        // fails at the next line's field write.
        final AboutFragment aboutFragment = (AboutFragment) o;
        aboutFragment.dispatchingAndroidInjector = this.provider.createInjectorMap();
        aboutFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        aboutFragment.navigation = this.component.eschatNavigationProvider.get();
        // Built per call rather than taken from a provider. Two fragments injected here never
        // share this TypedAdapter.
        aboutFragment.aboutUseCase = new TypedAdapter(19);
        aboutFragment.useCase = this.component.attemptCounterProvider.get();
        aboutFragment.preferences = this.component.uiTunablesProvider.get();
    }
}
