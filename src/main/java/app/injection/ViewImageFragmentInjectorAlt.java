package app.injection;

import com.milalia.eptt.android.fragment.ViewImageFragment;


/**
 * Sets the same fields as ViewImageFragmentInjector. The only difference is that
 * dispatchingAndroidInjector comes from injectorComponent here.
 */
public final class ViewImageFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    public final InjectorComponent injectorComponent;

    public ViewImageFragmentInjectorAlt(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    /**
     * Throws ClassCastException for any other type. A null from fails with NullPointerException at
     * the first field write.
     */
    @Override
    public final void inject(Object from) {
        ViewImageFragment viewImageFragment = (ViewImageFragment) from;
        viewImageFragment.dispatchingAndroidInjector = this.injectorComponent.createInjectorMap();
        viewImageFragment.eschatViewModelFactory = this.appComponent.viewModelFactory.get();
        viewImageFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCase.get();
        viewImageFragment.viewStateManager = this.appComponent.viewStateController.get();
        viewImageFragment.tabTitleUseCase = this.appComponent.tabTitleUseCase.get();
        viewImageFragment.uiTunables = this.appComponent.uiTunables.get();
        viewImageFragment.googleMapUseCase = this.appComponent.mapNavigationUseCase.get();
        viewImageFragment.commonUseCase = this.appComponent.commonUseCase.get();
        viewImageFragment.callManagerUseCase = this.appComponent.callManagerUseCase.get();
        viewImageFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCase.get();
        viewImageFragment.deviceSettings = this.appComponent.dispatcher.get();
        viewImageFragment.dialogFactory = this.appComponent.dialogHelper.get();
        viewImageFragment.orientationManager = this.appComponent.orientationManager.get();
        // Second get() on the viewModelFactory provider that also fills eschatViewModelFactory.
        // The two fields match only if that provider returns one instance.
        viewImageFragment.viewModelFactory = this.appComponent.viewModelFactory.get();
        viewImageFragment.imageUtil = this.appComponent.imageScaler.get();
    }
}
