package app.injection;

import com.milalia.eptt.android.fragment.ViewImageFragment;


/**
 * Sets the same fields as ViewImageFragmentInjectorAlt. The only difference is that
 * dispatchingAndroidInjector comes from pttActivityInjector here.
 */
public final class ViewImageFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    public final PttActivityInjector pttActivityInjector;

    public ViewImageFragmentInjector(AppComponent appComponent, PttActivityInjector pttActivityInjector) {
        this.appComponent = appComponent;
        this.pttActivityInjector = pttActivityInjector;
    }

    /**
     * Throws ClassCastException for any other type. A null obj fails with NullPointerException at
     * the first field write, leaving no field set.
     */
    @Override
    public final void inject(Object obj) {
        ViewImageFragment viewImageFragment = (ViewImageFragment) obj;
        viewImageFragment.dispatchingAndroidInjector = this.pttActivityInjector.createInjectorMap();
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
        // Filled from the same viewModelFactory provider as eschatViewModelFactory, through a
        // second get() call. Whether both fields hold one instance depends on that provider.
        viewImageFragment.viewModelFactory = this.appComponent.viewModelFactory.get();
        viewImageFragment.imageUtil = this.appComponent.imageScaler.get();
    }
}
