/*
 * Wires a DpadPlayBackFragment from the AppComponent alone, asking the component itself for the
 * dispatching injector through createInjectorFactory(). It sets the same fields from the same
 * providers as the injector that takes a second argument, with dpadDevice built by
 * AppComponent.createDeviceManager(component).
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadPlayBackFragmentInjectorB implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * Needs only the component, so whoever creates this injector passes no parent-level provider.
     */
    public DpadPlayBackFragmentInjectorB(AppComponent component) {
        this.component = component;
    }

    /**
     * Because the target is cast on each line, a wrong target type throws before any field is
     * assigned. A failing provider stops injection partway, with the earlier fields already set.
     */
    @Override
    public final void inject(/*DpadPlayBackFragment*/ Object target) {
        ((DpadPlayBackFragment)target).dispatchingAndroidInjector = component.createInjectorFactory();
        ((DpadPlayBackFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        // fetched but not stored
        CallManagerUseCase callManagerUseCase = component.callManagerUseCaseProvider.get();
        ((DpadPlayBackFragment)target).uiTunables = component.uiTunablesProvider.get();
        ((DpadPlayBackFragment)target).dialogFactory = component.dialogHelperProvider.get();
        ((DpadPlayBackFragment)target).orientationManager = component.orientationManagerProvider.get();
        ((DpadPlayBackFragment)target).dpadDevice = AppComponent.createDeviceManager(component);
        ((DpadPlayBackFragment)target).toolbarController = component.toolbarControllerProvider.get();
        ((DpadPlayBackFragment)target).navigation = component.eschatNavigationProvider.get();
        ((DpadPlayBackFragment)target).dpadSoftKeyMng = component.softKeyManagerProvider.get();
        ((DpadPlayBackFragment)target).screenActions = component.screenActionControllerProvider.get();
    }
}
