/*
 * Wires a DpadPlayBackFragment. The dispatching injector comes from
 * InjectorComponent.createInjectorMap(), and dpadDevice comes from the static
 * AppComponent.createDeviceManager(component) helper. The rest, including the toolbar, navigation,
 * soft-key and screen-action controllers, comes from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadPlayBackFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * Provides the injector map for this fragment's children.
     */
    public final InjectorComponent provider;

    public DpadPlayBackFragmentInjector2(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * A target of any other class fails at the first cast, before dispatchingAndroidInjector is
     * set. Later fields are written in source order, so a provider that throws leaves the earlier
     * ones assigned.
     */
    @Override
    public final void inject(/*DpadPlayBackFragment*/ Object target) {
        ((DpadPlayBackFragment)target).dispatchingAndroidInjector = provider.createInjectorMap();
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
