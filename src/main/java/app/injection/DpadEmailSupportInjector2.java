/*
 * Injects a DpadEmailSupport screen. Its child injector map comes from the InjectorComponent.
 * Every other field is pulled from providers on the shared AppComponent: view-model creation,
 * permissions, view state, tab titles, maps, calls, presence, dispatcher, dialogs, orientation,
 * navigation, soft keys, the device manager, screen actions and the toolbar.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dpad.navigation.ToolbarHolder;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.tunables.UiTunables;
import actions.ScreenActionController;

public final class DpadEmailSupportInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final InjectorComponent provider;

    public DpadEmailSupportInjector2(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        // The cast makes a wrong entity type fail with ClassCastException before any provider is
        // called.
        DpadEmailSupport helper = (DpadEmailSupport) entity;
        helper.dispatchingAndroidInjector = provider.createInjectorMap();
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        helper.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        // Several assignments here have no cast. They compile only because the get result of those
        // providers is already assignable to the field type.
        helper.viewStateManager = component.viewStateControllerProvider.get();
        helper.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        helper.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        helper.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        helper.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        helper.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        helper.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings receives the value of the dispatcher provider.
        helper.deviceSettings = component.dispatcherProvider.get();
        helper.dialogFactory = component.dialogHelperProvider.get();
        helper.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        helper.navigation = component.eschatNavigationProvider.get();
        helper.dpadSoftKeyMng = component.softKeyManagerProvider.get();
        // The device manager does not come from a provider field. It comes from a static factory
        // on AppComponent that takes the component, and that factory is called on each inject.
        helper.dpadDevice = AppComponent.createDeviceManager(component);
        helper.screenActionsController = (ScreenActionController) component.screenActionControllerProvider.get();
        helper.toolbarController = (ESChatToolbarController) component.toolbarControllerProvider.get();
        // customDrawer is filled from the toolbar holder provider, separately from the
        // toolbarController provider used above.
        helper.customDrawer = (ToolbarHolder) component.toolbarHolderProvider.get();
    }
}
