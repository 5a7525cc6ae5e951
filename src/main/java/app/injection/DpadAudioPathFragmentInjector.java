/*
 * Fills the injected fields of a DpadAudioPathFragment. The dispatching injector comes from the
 * DpadPttActivityInjector helper's buildProviderMap. The view-model factory, UI tunables, toolbar
 * controller and navigation are each taken from one provider on the app component.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.audiopath.DpadAudioPathFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import app.tunables.UiTunables;

public final class DpadAudioPathFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final DpadPttActivityInjector helper;

    public DpadAudioPathFragmentInjector(
            AppComponent appComponent,
            DpadPttActivityInjector helper) {
        this.appComponent = appComponent;
        this.helper = helper;
    }

    /**
     * performs member injection into the given fragment.
     *
     * @param i the {@link DpadAudioPathFragment} to inject
     */
    @Override
    public final void inject(Object i) {

        // The cast throws ClassCastException for any other object, so this injector may only be
        // registered for DpadAudioPathFragment.
        DpadAudioPathFragment fragment = (DpadAudioPathFragment) i;
        fragment.dispatchingAndroidInjector = helper.buildProviderMap();
        // Each provider's get() is called once per injection; whether separate fragments share an
        // instance depends on that provider.
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        fragment.toolbarController = (ESChatToolbarController)
                appComponent.toolbarControllerProvider.get();
        fragment.navigation = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
    }
}
