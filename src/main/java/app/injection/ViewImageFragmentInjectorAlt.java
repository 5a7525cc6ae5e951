/*
 * Fills the dependency fields of a ViewImageFragment when dagger-android calls inject. The
 * child-injector map comes from the InjectorComponent parent's createInjectorMap. The shared base
 * fields, a second view-model factory field and an image scaler come from AppComponent providers,
 * one assignment after another.
 */
package app.injection;

import com.milalia.eptt.android.fragment.ViewImageFragment;


public final class ViewImageFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    /**
     * Parent component; only createInjectorMap is called on it, for the fragment's
     * dispatchingAndroidInjector.
     */
    public final InjectorComponent injectorComponent;

    public ViewImageFragmentInjectorAlt(AppComponent appComponent, InjectorComponent injectorComponent) {
        this.appComponent = appComponent;
        this.injectorComponent = injectorComponent;
    }

    @Override
    public final void inject(Object from) {
        // The cast fails with ClassCastException on any other type, before the fragment is
        // modified.
        ViewImageFragment viewImageFragment = (ViewImageFragment) from;
        viewImageFragment.dispatchingAndroidInjector = this.injectorComponent.createInjectorMap();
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
        // A second get() on viewModelFactoryProvider fills this distinct field. Whether the two
        // factory fields share one object depends on the provider's binding.
        viewImageFragment.viewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        viewImageFragment.imageUtil = this.appComponent.imageScalerProvider.get();
    }
}
