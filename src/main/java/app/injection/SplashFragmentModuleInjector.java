/*
 * Injects a SplashFragment with the same four values as its InjectorComponent sibling. Here the
 * dispatching injector comes from a DpadPttActivityInjector scope, and the provider results are
 * cast to their field types.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.fragment.SplashFragment;
import app.core.CommonUseCase;
import app.viewstate.ViewStateController;

public final class SplashFragmentModuleInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final DpadPttActivityInjector fragmentModule;

  public SplashFragmentModuleInjector(AppComponent appComponent, DpadPttActivityInjector fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Passing anything other than a SplashFragment throws ClassCastException.
    SplashFragment instance = (SplashFragment)target;
    // buildProviderMap is the only call made on the activity scope.
    instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    // The cast makes a wrong binding fail inside inject rather than on first use.
    instance.appViewState = (ViewStateController)appComponent.viewStateControllerProvider.get();
    instance.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
  }
}
