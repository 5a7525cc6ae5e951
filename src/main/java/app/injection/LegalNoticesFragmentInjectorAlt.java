/*
 * Fills only the base set of dependency fields of a LegalNoticesFragment when dagger-android calls
 * inject; it adds nothing fragment-specific. The child-injector map comes from the
 * FragmentInjectorRegistry parent's createFactory, and the twelve other fields each come from one
 * AppComponent provider, assigned top to bottom.
 */
package app.injection;

import com.milalia.eptt.android.fragment.LegalNoticesFragment;


public final class LegalNoticesFragmentInjectorAlt implements dagger.android.AndroidInjector {

    public final AppComponent appComponent;

    /**
     * Parent registry; its createFactory result is what fills dispatchingAndroidInjector, and
     * nothing else is taken from it.
     */
    public final FragmentInjectorRegistry fragmentInjectorRegistry;

    public LegalNoticesFragmentInjectorAlt(AppComponent appComponent, FragmentInjectorRegistry fragmentInjectorRegistry) {
        this.appComponent = appComponent;
        this.fragmentInjectorRegistry = fragmentInjectorRegistry;
    }

    @Override
    public final void inject(Object from) {
        // The cast fails with ClassCastException on any other type, before the fragment is
        // changed.
        LegalNoticesFragment legalNoticesFragment = (LegalNoticesFragment) from;
        legalNoticesFragment.dispatchingAndroidInjector = this.fragmentInjectorRegistry.createFactory();
        // The assignments run in order, so a failing provider leaves the fields below it unset.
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
