/*
 * Injects a DpadEmailSupport fragment. Unlike the injectors that use only the component, its
 * dispatchingAndroidInjector comes from buildProviderMap on the DpadPttActivityInjector passed in.
 * Every other field is read from an AppComponent provider, except dpadDevice, which comes from the
 * static createDeviceManager.
 */
package app.injection;

import com.milalia.eptt.android.dpad.emailsupport.DpadEmailSupport;

public final class DpadEmailSupportInjector implements dagger.android.AndroidInjector {
    /**
     * Both references are kept for the injector's lifetime; parameters must be non-null by the
     * time inject runs, since inject calls it first.
     */
    public DpadEmailSupportInjector(
            final AppComponent owner,
            final DpadPttActivityInjector parameters) {
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public void inject(final Object event) {
        final DpadEmailSupport fragment = (DpadEmailSupport) event;

        fragment.dispatchingAndroidInjector = parameters.buildProviderMap();
        fragment.viewModelFactory = owner.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = owner.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = owner.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = owner.tabTitleUseCaseProvider.get();
        fragment.uiTunables = owner.uiTunablesProvider.get();
        fragment.googleMapUseCase = owner.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = owner.commonUseCaseProvider.get();
        fragment.callManagerUseCase = owner.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = owner.refreshPresenceUseCaseProvider.get();
        // deviceSettings is filled from the dispatcher provider, as in the map and OAuth fragment
        // injectors.
        fragment.deviceSettings = owner.dispatcherProvider.get();
        fragment.dialogFactory = owner.dialogHelperProvider.get();
        fragment.orientationManager = owner.orientationManagerProvider.get();
        fragment.navigation = owner.navigationProvider.get();
        fragment.dpadSoftKeyMng = owner.softKeyManagerProvider.get();
        fragment.dpadDevice = AppComponent.createDeviceManager(owner);
        fragment.screenActionsController = owner.screenActionControllerProvider.get();
        fragment.toolbarController = owner.toolbarControllerProvider.get();
        fragment.customDrawer = owner.toolbarHolderProvider.get();
    }

    public final AppComponent owner;
    public final DpadPttActivityInjector parameters;
}
