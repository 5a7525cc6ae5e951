package app.injection;

import com.milalia.eptt.android.dpad.activation.DpadActivationFragment;


/**
 * Injects a DpadActivationFragment. It writes the common fragment fields first, then the
 * activation and dpad fields.
 */
public final class DpadActivationFragmentInjector2 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    public final InjectorComponent injectorComponent;

    public DpadActivationFragmentInjector2(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    /**
     * Throws ClassCastException for any other type. A null from fails with NullPointerException at
     * the first field write. A failure partway leaves earlier fields set and later ones untouched.
     */
    @Override
    public final void inject(Object from) {
        DpadActivationFragment dpadActivationFragment = (DpadActivationFragment) from;
        dpadActivationFragment.dispatchingAndroidInjector = this.injectorComponent.createInjectorMap();
        dpadActivationFragment.eschatViewModelFactory = this.appComponent.viewModelFactory.get();
        dpadActivationFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCase.get();
        dpadActivationFragment.viewStateManager = this.appComponent.viewStateController.get();
        dpadActivationFragment.tabTitleUseCase = this.appComponent.tabTitleUseCase.get();
        dpadActivationFragment.uiTunables = this.appComponent.uiTunables.get();
        dpadActivationFragment.googleMapUseCase = this.appComponent.mapNavigationUseCase.get();
        dpadActivationFragment.commonUseCase = this.appComponent.commonUseCase.get();
        dpadActivationFragment.callManagerUseCase = this.appComponent.callManagerUseCase.get();
        dpadActivationFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCase.get();
        dpadActivationFragment.deviceSettings = this.appComponent.dispatcher.get();
        dpadActivationFragment.dialogFactory = this.appComponent.dialogHelper.get();
        dpadActivationFragment.orientationManager = this.appComponent.orientationManager.get();
        dpadActivationFragment.metaData = this.appComponent.metaDataReader.get();
        // Resolved without being stored on the fragment
        this.appComponent.eschatNavigation.get();
        this.appComponent.eschatEventListener.get();
        dpadActivationFragment.networkOnlineMonitor = this.appComponent.networkOnlineMonitor.get();
        // Obtained through a static helper on AppComponent rather than a provider field, so the
        // helper runs on every injection.
        dpadActivationFragment.dpadDevice = AppComponent.createDeviceManager(this.appComponent);
        dpadActivationFragment.softKeyMng = this.appComponent.softKeyManager.get();
        dpadActivationFragment.toolbarController = this.appComponent.toolbarController.get();
    }
}
