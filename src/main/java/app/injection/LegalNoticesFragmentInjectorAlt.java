package app.injection;

import com.milalia.eptt.android.fragment.LegalNoticesFragment;


/**
 * Sets the same fields as LegalNoticesFragmentInjector3. The only difference is that
 * dispatchingAndroidInjector comes from the FragmentInjectorRegistry passed in.
 */
public final class LegalNoticesFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    public final FragmentInjectorRegistry fragmentInjectorRegistry;

    public LegalNoticesFragmentInjectorAlt(AppComponent appComponent, FragmentInjectorRegistry fragmentInjectorRegistry) {
        this.appComponent = appComponent;
        this.fragmentInjectorRegistry = fragmentInjectorRegistry;
    }

    /**
     * Throws ClassCastException for any other type. A null from fails with NullPointerException at
     * the first field write.
     */
    @Override
    public final void inject(Object from) {
        LegalNoticesFragment legalNoticesFragment = (LegalNoticesFragment) from;
        // The one value drawn from fragmentInjectorRegistry; every other field comes from
        // appComponent.
        legalNoticesFragment.dispatchingAndroidInjector = this.fragmentInjectorRegistry.createFactory();
        legalNoticesFragment.eschatViewModelFactory = this.appComponent.viewModelFactory.get();
        legalNoticesFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCase.get();
        legalNoticesFragment.viewStateManager = this.appComponent.viewStateController.get();
        legalNoticesFragment.tabTitleUseCase = this.appComponent.tabTitleUseCase.get();
        legalNoticesFragment.uiTunables = this.appComponent.uiTunables.get();
        legalNoticesFragment.googleMapUseCase = this.appComponent.mapNavigationUseCase.get();
        legalNoticesFragment.commonUseCase = this.appComponent.commonUseCase.get();
        legalNoticesFragment.callManagerUseCase = this.appComponent.callManagerUseCase.get();
        legalNoticesFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCase.get();
        legalNoticesFragment.deviceSettings = this.appComponent.dispatcher.get();
        legalNoticesFragment.dialogFactory = this.appComponent.dialogHelper.get();
        legalNoticesFragment.orientationManager = this.appComponent.orientationManager.get();
    }
}
