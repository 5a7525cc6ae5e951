/*
 * Injects a SplashFragment with four values. The dispatching injector comes from an
 * InjectorComponent scope; the view model factory, view-state controller and common use case come
 * from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.SplashFragment;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class SplashFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final InjectorComponent fragmentModule;

  public SplashFragmentInjector(AppComponent appComponent, InjectorComponent fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Any other target type throws ClassCastException here.
    SplashFragment instance = (SplashFragment)target;
    // This is the only use of the InjectorComponent scope.
    instance.dispatchingAndroidInjector = fragmentModule.createInjectorMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.appViewState = appComponent.viewStateControllerProvider.get();
    instance.commonUseCase = appComponent.commonUseCaseProvider.get();
  }
}
