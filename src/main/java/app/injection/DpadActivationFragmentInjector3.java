/*
 * Wires a DpadActivationFragment with its dependencies, every one of them drawn from the
 * AppComponent kept by the constructor. inject casts the incoming object and then assigns the
 * fragment's fields one after another from the component's providers. Two values come from
 * somewhere other than a plain provider field. The device manager is made by a static AppComponent
 * helper. The activation action holder is taken from a ProviderFactory that is given method
 * references to the tunables and common use case providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.MetaDataReader;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;

public final class DpadActivationFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public DpadActivationFragmentInjector3(AppComponent component) {
        this.component = component;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for any object that is not a DpadActivationFragment.
        // A null param casts without error, leaving target null, so the first field assignment
        // throws NullPointerException.
        DpadActivationFragment target = (DpadActivationFragment) param;
        target.dispatchingAndroidInjector = component.createInjectorFactory();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = component.viewStateControllerProvider.get();
        target.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = component.commonUseCaseProvider.get();
        target.callManagerUseCase = component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings is filled from the dispatcher binding, so code in the
        // fragment that reads it gets that dispatcher.
        target.deviceSettings = component.dispatcherProvider.get();
        target.dialogFactory = component.dialogHelperProvider.get();
        target.orientationManager = component.orientationManagerProvider.get();
        target.metaData = component.metaDataReaderProvider.get();
        // Resolved from their providers but not assigned to the fragment
        ESChatNavigation appNavigation = component.eschatNavigationProvider.get();
        ESChatEventListener sdkEventListener = component.sdkEventListenerProvider.get();
        target.networkUseCase = component.networkOnlineMonitorProvider.get();
        // Unlike the other fields, the device manager does not come from a provider field. It
        // comes from a static AppComponent helper that receives the whole component.
        target.dpadDevice = AppComponent.createDeviceManager(component);
        target.softKeyMng = component.softKeyManagerProvider.get();
        target.toolbarController = component.toolbarControllerProvider.get();
        // screenActions is the last field taken straight from a provider. The action holder after
        // it is resolved through the ProviderFactory described above.
        target.screenActions = component.screenActionControllerProvider.get();
        // The activation options' holder (ProviderFactory kind 0): the tunables and the common use case.
        target.activationActions = (app.navigation.dpad.ActionTunableHolder) new app.navigation.dpad.ProviderFactory(component.uiTunablesProvider::get, component.commonUseCaseProvider::get, 0).get();
    }
}
