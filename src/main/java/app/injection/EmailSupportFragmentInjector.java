/*
 * Fills an EmailSupportFragment's fields when the dependency framework hands it an instance. The
 * child injector comes from the module object passed to the constructor, and every other value
 * comes from AppComponent providers. inject casts the argument and runs two fill steps in
 * sequence; the second only sets navigation.
 */
package app.injection;

import com.milalia.eptt.android.fragment.EmailSupportFragment;

public final class EmailSupportFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    /**
     * Held only to supply the fragment's child injector; every other field is filled from
     * appComponent.
     */
    public final DpadPttActivityInjector fragmentModule;

    public EmailSupportFragmentInjector(AppComponent appComponent,
            DpadPttActivityInjector fragmentModule) {
        this.appComponent = appComponent;
        this.fragmentModule = fragmentModule;
    }

    @Override
    public final void inject(Object object) {
        // Any argument that is not an EmailSupportFragment fails here with a ClassCastException
        // before any field is written.
        injectEmailSupportFragment((EmailSupportFragment) object);

    }

    private EmailSupportFragment injectEmailSupportFragment(EmailSupportFragment instance) {
        injectEmailSupportFragment1(instance);
        injectEmailSupportFragment2(instance);
        return instance;
    }

    private EmailSupportFragment injectEmailSupportFragment1(EmailSupportFragment instance) {
        // Taken from the module rather than from appComponent, so the injections this fragment
        // dispatches for its own children use whatever map that module builds.
        instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
        instance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
        instance.permissionQueueUseCase = appComponent.permissionQueueUseCaseProvider.get();
        instance.viewStateManager = appComponent.viewStateControllerProvider.get();
        instance.tabTitleUseCase = appComponent.tabTitleUseCaseProvider.get();
        instance.uiTunables = appComponent.uiTunablesProvider.get();
        instance.googleMapUseCase = appComponent.mapNavigationUseCaseProvider.get();
        instance.commonUseCase = appComponent.commonUseCaseProvider.get();
        instance.callManagerUseCase = appComponent.callManagerUseCaseProvider.get();
        instance.refreshPresenceUseCase = appComponent.refreshPresenceUseCaseProvider.get();
        instance.deviceSettings = appComponent.dispatcherProvider.get();
        instance.dialogFactory = appComponent.dialogHelperProvider.get();
        // orientationManager is filled in the first step here, so after step one only navigation
        // remains unset.
        instance.orientationManager = appComponent.orientationManagerProvider.get();
        return instance;
    }

    private EmailSupportFragment injectEmailSupportFragment2(EmailSupportFragment instance) {
        instance.navigation = appComponent.navigationProvider.get();
        return instance;
    }
}
