/*
 * Fills only the base set of dependency fields of a LegalNoticesFragment when dagger-android calls
 * inject; no field here is specific to this fragment. The child-injector map comes from the
 * DpadPttActivityInjector parent, and each of the twelve other fields comes from one AppComponent
 * provider, in source order.
 */
package app.injection;

import com.milalia.eptt.android.fragment.LegalNoticesFragment;


public final class LegalNoticesFragmentInjector3 implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;
    /**
     * Parent injector whose buildProviderMap result becomes the fragment's
     * dispatchingAndroidInjector. Nothing else is read from it.
     */
    public final DpadPttActivityInjector dpadPttActivityInjector;

    public LegalNoticesFragmentInjector3(AppComponent appComponent, DpadPttActivityInjector dpadPttActivityInjector) {
        this.appComponent = appComponent;
        this.dpadPttActivityInjector = dpadPttActivityInjector;
    }

    @Override
    public final void inject(Object obj) {
        // The cast throws ClassCastException for anything but a LegalNoticesFragment, before any
        // field is set.
        LegalNoticesFragment legalNoticesFragment = (LegalNoticesFragment) obj;
        legalNoticesFragment.dispatchingAndroidInjector = this.dpadPttActivityInjector.buildProviderMap();
        // Each following get() runs in turn, so an exception from one provider leaves the fields
        // after it unassigned.
        legalNoticesFragment.eschatViewModelFactory = this.appComponent.viewModelFactoryProvider.get();
        legalNoticesFragment.permissionQueueUseCase = this.appComponent.permissionQueueUseCaseProvider.get();
        legalNoticesFragment.viewStateManager = this.appComponent.viewStateControllerProvider.get();
        legalNoticesFragment.tabTitleUseCase = this.appComponent.tabTitleUseCaseProvider.get();
        legalNoticesFragment.uiTunables = this.appComponent.uiTunablesProvider.get();
        legalNoticesFragment.googleMapUseCase = this.appComponent.mapNavigationUseCaseProvider.get();
        legalNoticesFragment.commonUseCase = this.appComponent.commonUseCaseProvider.get();
        legalNoticesFragment.callManagerUseCase = this.appComponent.callManagerUseCaseProvider.get();
        legalNoticesFragment.refreshPresenceUseCase = this.appComponent.refreshPresenceUseCaseProvider.get();
        legalNoticesFragment.deviceSettings = this.appComponent.dispatcherProvider.get();
        legalNoticesFragment.dialogFactory = this.appComponent.dialogHelperProvider.get();
        legalNoticesFragment.orientationManager = this.appComponent.orientationManagerProvider.get();
    }
}
