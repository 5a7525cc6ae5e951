/*
 * Fills the dependency fields of a DpadAboutFragment when dagger-android calls inject. The
 * child-injector map comes from the parent InjectorComponent. The about use case is built in
 * place, and every other value is read from a provider on AppComponent.
 */
package app.injection;

import com.milalia.eptt.android.dpad.about.DpadAboutFragment;

import app.dispatch2.TypedAdapter;

public final class DpadAboutFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    public final InjectorComponent injectorComponent;

    public DpadAboutFragmentInjector2(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    @Override
    public final void inject(Object from) {
        // The cast throws ClassCastException if anything other than a DpadAboutFragment is passed
        // in, and it does so before any field is set.
        DpadAboutFragment dpadAboutFragment = (DpadAboutFragment) from;
        dpadAboutFragment.dispatchingAndroidInjector = this.injectorComponent.createInjectorMap();
        dpadAboutFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        dpadAboutFragment.navigation = this.appComponent.eschatNavigationProvider.get();
        dpadAboutFragment.aboutUseCase = new TypedAdapter(19);
        dpadAboutFragment.useCase = this.appComponent.attemptCounterProvider.get();
        dpadAboutFragment.preferences = this.appComponent.uiTunablesProvider.get();
        dpadAboutFragment.toolbarController = this.appComponent.toolbarControllerProvider.get();
    }
}
