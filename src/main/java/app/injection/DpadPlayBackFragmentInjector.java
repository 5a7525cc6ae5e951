/*
 * Injects a DpadPlayBackFragment. Its child-injector map comes from a DpadPttActivityInjector, and
 * its tunables, dialogs, orientation, toolbar, navigation, soft keys and screen actions come from
 * AppComponent providers. The device manager comes from the static
 * AppComponent.createDeviceManager. Each value is cast as it is stored, so a mismatched provider
 * stops the method with only the earlier fields written.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.dpad.playback.DpadPlayBackFragment;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

public final class DpadPlayBackFragmentInjector implements dagger.android.AndroidInjector{
    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public DpadPlayBackFragmentInjector(AppComponent appComponent, DpadPttActivityInjector dpadPttActivityInjector) {
        this.component = appComponent;
        this.provider = dpadPttActivityInjector;
    }

    @Override
    public final void inject(final Object o) {
        // Null passes the cast and fails at the next field write. A non-DpadPlayBackFragment
        // throws ClassCastException here.
        final DpadPlayBackFragment dpadPlayBackFragment = (DpadPlayBackFragment) o;
        // The map is built by the DpadPttActivityInjector on each inject call.
        dpadPlayBackFragment.dispatchingAndroidInjector = this.provider.buildProviderMap();
        dpadPlayBackFragment.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        final CallManagerUseCase callManagerUseCase = (CallManagerUseCase)this.component.callManagerUseCaseProvider.get();
        dpadPlayBackFragment.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
        dpadPlayBackFragment.dialogFactory = (DialogHelper)this.component.dialogHelperProvider.get();
        dpadPlayBackFragment.orientationManager = (OrientationManager)this.component.orientationManagerProvider.get();
        // The device manager comes from a static AppComponent method, passed this component,
        // rather than from a provider field.
        dpadPlayBackFragment.dpadDevice = AppComponent.createDeviceManager(this.component);
        dpadPlayBackFragment.toolbarController = (ESChatToolbarController)this.component.toolbarControllerProvider.get();
        dpadPlayBackFragment.navigation = (ESChatNavigation)this.component.eschatNavigationProvider.get();
        dpadPlayBackFragment.dpadSoftKeyMng = (SoftKeyManager)this.component.softKeyManagerProvider.get();
        // The target type is written fully qualified as actions.ScreenActionController. A provider
        // result of another type throws ClassCastException here.
        dpadPlayBackFragment.screenActions = (actions.ScreenActionController)this.component.screenActionControllerProvider.get();
    }
}
