/*
 * Fills nineteen members of a DpadEmailSupport fragment. inject casts the target once and calls
 * one helper per member; every helper reads only the AppComponent and writes one field, so none
 * depends on a value another has set. Most members come from a provider's get, while the
 * dispatching injector comes from createInjectorFactory and the device manager from the static
 * createDeviceManager. Several field names differ from the type or helper name, so the assignment
 * line, not the helper name, tells which field a value lands in.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import actions.ScreenActionController;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.dpad.navigation.ToolbarHolder;
import app.dispatch.Dispatcher;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class EmailSupportFragmentInjector3 implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public EmailSupportFragmentInjector3(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    /**
     * The helper order fixes the order of the provider get calls; since no helper reads another's
     * field, reordering changes only that call order.
     */
    @Override
    public void inject(Object target) {
        // A target of any other type throws ClassCastException here, so no field is set.
        final DpadEmailSupport instance = (DpadEmailSupport) target;
        injectInjectorFactory(instance);
        injectViewModelFactory(instance);
        injectPermissionQueueUseCase(instance);
        injectViewStateController(instance);
        injectTabTitleUseCase(instance);
        injectUiTunables(instance);
        injectMapNavigationUseCase(instance);
        injectCommonUseCase(instance);
        injectCallManagerUseCase(instance);
        injectRefreshPresenceUseCase(instance);
        injectEventBus(instance);
        injectDialogHelper(instance);
        injectOrientationManager(instance);
        injectNavigationHelper(instance);
        injectSoftKeyState(instance);
        injectDpadDevice(instance);
        injectScreenActionsProvider(instance);
        injectToolbarProvider(instance);
        injectDpadCustomDrawerHolder(instance);
    }

    /**
     * The injector comes from the AppComponent itself, with no activity-level registry or
     * component in between, unlike the registry-backed fragment injectors.
     */
    private void injectInjectorFactory(final DpadEmailSupport instance) {
        instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
    }

    /**
     * This provider's get needs the cast, so it returns a wider type, and a mismatch fails here at
     * run time.
     */
    private void injectViewModelFactory(final DpadEmailSupport instance) {
        final ViewModelProvider.Factory viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        instance.viewModelFactory = viewModelFactory;
    }

    private void injectPermissionQueueUseCase(final DpadEmailSupport instance) {
        final PermissionQueueUseCase permissionQueueUseCase = (PermissionQueueUseCase) appComponent.permissionQueueUseCaseProvider.get();
        instance.permissionQueueUseCase = permissionQueueUseCase;
    }

    /**
     * The ViewStateController lands in the field viewStateManager.
     */
    private void injectViewStateController(final DpadEmailSupport instance) {
        final ViewStateController viewStateController = (ViewStateController) appComponent.viewStateControllerProvider.get();
        instance.viewStateManager = viewStateController;
    }

    private void injectTabTitleUseCase(final DpadEmailSupport instance) {
        final TabTitleUseCase tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        instance.tabTitleUseCase = tabTitleUseCase;
    }

    private void injectUiTunables(final DpadEmailSupport instance) {
        final UiTunables uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        instance.uiTunables = uiTunables;
    }

    /**
     * MapNavigationUseCase is stored in googleMapUseCase.
     */
    private void injectMapNavigationUseCase(final DpadEmailSupport instance) {
        final MapNavigationUseCase mapNavigationUseCase = (MapNavigationUseCase) appComponent.mapNavigationUseCaseProvider.get();
        instance.googleMapUseCase = mapNavigationUseCase;
    }

    private void injectCommonUseCase(final DpadEmailSupport instance) {
        final CommonUseCase commonUseCase = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        instance.commonUseCase = commonUseCase;
    }

    private void injectCallManagerUseCase(final DpadEmailSupport instance) {
        final CallManagerUseCase callManagerUseCase = (CallManagerUseCase) appComponent.callManagerUseCaseProvider.get();
        instance.callManagerUseCase = callManagerUseCase;
    }

    private void injectRefreshPresenceUseCase(final DpadEmailSupport instance) {
        final RefreshPresenceUseCase refreshPresenceUseCase = (RefreshPresenceUseCase) appComponent.refreshPresenceUseCaseProvider.get();
        instance.refreshPresenceUseCase = refreshPresenceUseCase;
    }

    /**
     * The Dispatcher is stored in deviceSettings despite the local name eventBus.
     * dispatcherProvider needs no cast, so its get already returns a type assignable to
     * Dispatcher.
     */
    private void injectEventBus(final DpadEmailSupport instance) {
        final Dispatcher eventBus = appComponent.dispatcherProvider.get();
        instance.deviceSettings = eventBus;
    }

    /**
     * DialogHelper goes into dialogFactory.
     */
    private void injectDialogHelper(final DpadEmailSupport instance) {
        final DialogHelper dialogHelper = (DialogHelper) appComponent.dialogHelperProvider.get();
        instance.dialogFactory = dialogHelper;
    }

    private void injectOrientationManager(final DpadEmailSupport instance) {
        final OrientationManager orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        instance.orientationManager = orientationManager;
    }

    private void injectNavigationHelper(final DpadEmailSupport instance) {
        final ESChatNavigation navigationHelper = appComponent.eschatNavigationProvider.get();
        // The field is navigation, even though the step and the local are named for a navigation
        // helper.
        instance.navigation = navigationHelper;
    }

    private void injectSoftKeyState(final DpadEmailSupport instance) {
        // SoftKeyManager lands in dpadSoftKeyMng. The local name softKeyState does not match
        // the field.
        final SoftKeyManager softKeyState = (SoftKeyManager) appComponent.softKeyManagerProvider.get();
        instance.dpadSoftKeyMng = softKeyState;
    }

    /**
     * Unlike its neighbours, this member is built by a static AppComponent method given the
     * component, not fetched from a provider, so whether each inject gets a new instance depends
     * on that method.
     */
    private void injectDpadDevice(final DpadEmailSupport instance) {
        instance.dpadDevice = AppComponent.createDeviceManager(appComponent);
    }

    /**
     * ScreenActionController lands in screenActionsController.
     */
    private void injectScreenActionsProvider(final DpadEmailSupport instance) {
        final ScreenActionController screenActionsProvider = (ScreenActionController) appComponent.screenActionControllerProvider.get();
        instance.screenActionsController = screenActionsProvider;
    }

    /**
     * ESChatToolbarController lands in toolbarController.
     */
    private void injectToolbarProvider(final DpadEmailSupport instance) {
        final ESChatToolbarController toolbarProvider = (ESChatToolbarController) appComponent.toolbarControllerProvider.get();
        instance.toolbarController = toolbarProvider;
    }

    /**
     * The ToolbarHolder is stored in customDrawer, a name that matches neither its type nor the
     * helper.
     */
    private void injectDpadCustomDrawerHolder(final DpadEmailSupport instance) {
        final ToolbarHolder dpadCustomDrawerHolder = (ToolbarHolder) appComponent.toolbarHolderProvider.get();
        instance.customDrawer = dpadCustomDrawerHolder;
    }
}
