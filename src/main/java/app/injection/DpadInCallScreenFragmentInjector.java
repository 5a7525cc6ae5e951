/*
 * Fills the injectable fields of a DpadInCallScreenFragment. inject casts its target and gives it
 * the injector map built by the DpadPttActivityInjector passed at construction. It draws the other
 * dependencies from providers on the shared AppComponent, except the device manager, which the
 * static AppComponent.createDeviceManager builds from the component.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.incallscreen.DpadInCallScreenFragment;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

import actions.ScreenActionController;
import app.core.CommonUseCase;
import menu.OptionsMenuState;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;

public final class DpadInCallScreenFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final DpadPttActivityInjector mapSource;

    public DpadInCallScreenFragmentInjector(AppComponent appComponent, DpadPttActivityInjector mapSource) {
        this.appComponent = appComponent;
        this.mapSource = mapSource;
    }

    @Override
    public final void inject(Object target) {
        // A target of any other type fails with ClassCastException before any field is written.
        DpadInCallScreenFragment fragment = (DpadInCallScreenFragment) target;
        fragment.dispatchingAndroidInjector = mapSource.buildProviderMap();
        fragment.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        fragment.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        fragment.cuc = (CommonUseCase) appComponent.appStateHolderProvider.get();
        fragment.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        fragment.inCallHelper = (OptionsMenuState) appComponent.optionsMenuStateProvider.get();
        // navigator, navigator2 and secondaryNavigator each come from their own get call on
        // eschatNavigationProvider; whether they hold one shared instance depends on that
        // provider, not on this code.
        fragment.navigator = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        fragment.dpadDevice = AppComponent.createDeviceManager(appComponent);
        fragment.viewModel = (SoftKeyManager) appComponent.softKeyManagerProvider.get();
        fragment.navigator2 = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        fragment.toolBarCtrl = (ESChatToolbarController) appComponent.toolbarControllerProvider.get();
        fragment.screenActions = (ScreenActionController) appComponent.screenActionControllerProvider.get();
        fragment.secondaryNavigator = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        // keyHandler takes a second get from appStateHolderProvider, the same provider that filled
        // cuc above.
        fragment.keyHandler = (CommonUseCase) appComponent.appStateHolderProvider.get();
    }
}
