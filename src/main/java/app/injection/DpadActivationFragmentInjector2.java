/*
 * Fills the dependency fields of a DpadActivationFragment when dagger-android calls inject. The
 * parent InjectorComponent supplies only the child-injector map. Every other value is read from an
 * AppComponent provider, built by AppComponent's static device-manager helper, or assembled from
 * two providers through a ProviderFactory. Assignments run top to bottom, so a provider that
 * throws leaves every field after it unset.
 */
package app.injection;

import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;


public final class DpadActivationFragmentInjector2 implements dagger.android.AndroidInjector {

    /**
     * Application-wide component whose provider fields supply nearly every injected value.
     */
    public final AppComponent appComponent;

    /**
     * Parent component; only its createInjectorMap result is read, to fill the fragment's
     * dispatchingAndroidInjector.
     */
    public final InjectorComponent injectorComponent;

    public DpadActivationFragmentInjector2(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    @Override
    public final void inject(Object from) {
        // The cast throws ClassCastException for any other type, before a single field is
        // assigned.
        DpadActivationFragment dpadActivationFragment = (DpadActivationFragment) from;
        dpadActivationFragment.dispatchingAndroidInjector = this.injectorComponent.createInjectorMap();
        // The fields from eschatViewModelFactory through orientationManager form a base set. The
        // group list, group members, legal notices and view image injectors fill the same set in
        // the same order.
        dpadActivationFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        dpadActivationFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        dpadActivationFragment.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        dpadActivationFragment.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        dpadActivationFragment.uiTunables = this.appComponent.uiTunablesProvider.get();
        dpadActivationFragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        dpadActivationFragment.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        dpadActivationFragment.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        dpadActivationFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        dpadActivationFragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        dpadActivationFragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        dpadActivationFragment.orientationManager = this.appComponent.orientationManagerProvider.get();
        dpadActivationFragment.metaData = this.appComponent.metaDataReaderProvider.get();
        // Resolved without being stored on the fragment
        this.appComponent.eschatNavigationProvider.get();
        this.appComponent.eschatEventListenerProvider.get();
        dpadActivationFragment.networkUseCase = this.appComponent.networkOnlineMonitorProvider.get();
        // The device manager is not read from a single provider field. It is built by a static
        // helper that receives the whole AppComponent.
        dpadActivationFragment.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        dpadActivationFragment.softKeyMng = this.appComponent.softKeyManagerProvider.get();
        dpadActivationFragment.toolbarController = this.appComponent.toolbarControllerProvider.get();
        dpadActivationFragment.screenActions = this.appComponent.screenActionControllerProvider.get();
        // The activation options' holder (ProviderFactory kind 0): the tunables and the common use case.
        dpadActivationFragment.activationActions = (app.navigation.dpad.ActionTunableHolder) new app.navigation.dpad.ProviderFactory(this.appComponent.uiTunablesProvider::get, this.appComponent.commonUseCaseProvider::get, 0).get();
    }
}
