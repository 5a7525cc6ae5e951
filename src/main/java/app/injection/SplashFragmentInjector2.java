/*
 * Injects a SplashFragment with four fields: a dispatching injector from the
 * FragmentInjectorRegistry given at construction, plus a view model factory, view state and common
 * use case from AppComponent.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.SplashFragment;

import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class SplashFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final FragmentInjectorRegistry subcomponent;

    public SplashFragmentInjector2(AppComponent appComponent, FragmentInjectorRegistry subcomponent) {
        this.appComponent = appComponent;
        this.subcomponent = subcomponent;
    }

    @Override
    public final void inject(Object instance) {
        SplashFragment listener = (SplashFragment) instance;
        // createFactory runs on every inject, so each injected fragment holds the result of its
        // own call.
        listener.dispatchingAndroidInjector = subcomponent.createFactory();
        listener.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
        listener.appViewState = appComponent.viewStateControllerProvider.get();
        listener.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
    }
}
