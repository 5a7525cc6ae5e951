/*
 * Gives a SplashFragment its child injector from the PttActivityInjector in module. It also sets a
 * view model factory, the ViewStateController as appViewState, and the CommonUseCase, all read
 * from AppComponent providers on each inject call.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.fragment.SplashFragment;

public final class SplashFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public final PttActivityInjector module;

    public SplashFragmentInjector3(AppComponent appComponent, PttActivityInjector actScope) {
        this.component = appComponent;
        this.module = actScope;
    }

    @Override
    public final void inject(Object instance) {
        // Any other type makes this cast throw ClassCastException before any assignment.
        SplashFragment result = (SplashFragment)instance;
        result.dispatchingAndroidInjector = this.module.createInjectorMap();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.appViewState = this.component.viewStateControllerProvider.get();
        result.commonUseCase = this.component.commonUseCaseProvider.get();
    }
}
