/*
 * Injects a DpadAudioPathFragment in five assignments. Its dispatching injector is built by the
 * InjectorComponent passed to the constructor. The view-model factory, tunables, toolbar
 * controller and navigation all come from AppComponent providers. inject must receive a
 * DpadAudioPathFragment, or the cast throws.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;

public final class DpadAudioPathFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final InjectorComponent module;

    public DpadAudioPathFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        DpadAudioPathFragment target = (DpadAudioPathFragment) param;
        target.dispatchingAndroidInjector = module.createInjectorMap();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.toolbarController = component.toolbarControllerProvider.get();
        target.navigation = component.eschatNavigationProvider.get();
    }
}
