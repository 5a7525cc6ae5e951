/*
 * Fills the dependency fields of a ViewImageFragment when dagger-android calls inject. The
 * child-injector map comes from the PttActivityInjector parent. The shared base fields, a second
 * view-model factory field and an image scaler all come from AppComponent providers, assigned in
 * source order.
 */
package app.injection;

import com.milalia.eptt.android.fragment.ViewImageFragment;


public final class ViewImageFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    /**
     * Parent injector; only its createInjectorMap result is read, to fill
     * dispatchingAndroidInjector.
     */
    public final PttActivityInjector pttActivityInjector;

    public ViewImageFragmentInjector(AppComponent appComponent, PttActivityInjector pttActivityInjector) {
        this.appComponent = appComponent;
        this.pttActivityInjector = pttActivityInjector;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for anything but a ViewImageFragment, before any
        // field is set.
        ViewImageFragment viewImageFragment = (ViewImageFragment) obj;
        viewImageFragment.dispatchingAndroidInjector = this.pttActivityInjector.createInjectorMap();
        viewImageFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        viewImageFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        viewImageFragment.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        viewImageFragment.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        viewImageFragment.uiTunables = this.appComponent.uiTunablesProvider.get();
        viewImageFragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        viewImageFragment.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        viewImageFragment.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        viewImageFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        viewImageFragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        viewImageFragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        viewImageFragment.orientationManager = this.appComponent.orientationManagerProvider.get();
        // viewModelFactoryProvider is read a second time for this separate field. Whether it holds
        // the same object as eschatViewModelFactory above depends on how that provider is bound.
        viewImageFragment.viewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        viewImageFragment.imageUtil = this.appComponent.imageScalerProvider.get();
    }
}
