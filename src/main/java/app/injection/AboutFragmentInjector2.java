/*
 * Fills the public dependency fields of an AboutFragment from the shared AppComponent, taking the
 * child dispatching injector from the FragmentInjectorRegistry. The fragment lives in another
 * package, so each field written here must be public for these assignments to compile.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.AttemptCounter;
import app.dispatch2.TypedAdapter;
import com.milalia.eptt.android.fragment.AboutFragment;

public final class AboutFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry provider;

    public AboutFragmentInjector2(AppComponent component, FragmentInjectorRegistry provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Each line casts the target, so a target that is not an AboutFragment throws
     * ClassCastException on the first assignment, before any field is set. aboutUseCase is a new
     * TypedAdapter built on every call rather than one taken from the component, and useCase and
     * preferences are fed by the attempt counter and UI tunables providers.
     */
    @Override
    public final void inject(/*AboutFragment*/ Object target) {
        ((AboutFragment)target).dispatchingAndroidInjector = provider.createFactory();
        ((AboutFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((AboutFragment)target).navigation = component.eschatNavigationProvider.get();
        ((AboutFragment)target).aboutUseCase = new TypedAdapter(19);
        ((AboutFragment)target).useCase = component.attemptCounterProvider.get();
        ((AboutFragment)target).preferences = component.uiTunablesProvider.get();
    }
}
