/*
 * Fills the injectable fields of the audio-path fragment from the application component it was
 * built with. The child injector comes from a factory call on that component itself, not from an
 * activity- or tab-level injector. Each of the other four fields is read from a component provider
 * on every inject call.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;

import app.tunables.UiTunables;

//DpadAudioPathFragmentInjector3 injects the members of DpadAudioPathFragment
public final class DpadAudioPathFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public DpadAudioPathFragmentInjector3(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object target) {
        DpadAudioPathFragment innType = (DpadAudioPathFragment) target;
        innType.dispatchingAndroidInjector = appComponent.createInjectorFactory();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.toolbarController = appComponent.toolbarControllerProvider.get();
        innType.navigation = appComponent.eschatNavigationProvider.get();
    }
}
