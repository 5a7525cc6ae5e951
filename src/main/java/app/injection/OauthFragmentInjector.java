/*
 * Injects an OauthFragment. The child injector map comes from createInjectorMap on the
 * PttActivityInjector passed in, and the remaining fields, including the OAuth use case, come from
 * AppComponent providers. Apart from the OAuth use case and the injector source, it fills the same
 * fields from the same providers as the map fragment injectors.
 */
package app.injection;

import com.milalia.eptt.android.fragment.OauthFragment;

public final class OauthFragmentInjector implements dagger.android.AndroidInjector {
    public OauthFragmentInjector(
            final AppComponent owner,
            final PttActivityInjector parameters) {
        this.owner = owner;
        this.parameters = parameters;
    }

    @Override
    public void inject(final Object event) {
        final OauthFragment fragment = (OauthFragment) event;

        // Read first, from the activity-level injector; a null parameters reference fails here
        // before any other field is set.
        fragment.dispatchingAndroidInjector = parameters.createInjectorMap();
        fragment.viewModelFactory = owner.viewModelFactoryProvider.get();
        fragment.permissionQueueUseCase = owner.permissionQueueUseCaseProvider.get();
        fragment.viewStateManager = owner.viewStateControllerProvider.get();
        fragment.tabTitleUseCase = owner.tabTitleUseCaseProvider.get();
        fragment.uiTunables = owner.uiTunablesProvider.get();
        fragment.googleMapUseCase = owner.mapNavigationUseCaseProvider.get();
        fragment.commonUseCase = owner.commonUseCaseProvider.get();
        fragment.callManagerUseCase = owner.callManagerUseCaseProvider.get();
        fragment.refreshPresenceUseCase = owner.refreshPresenceUseCaseProvider.get();
        fragment.deviceSettings = owner.dispatcherProvider.get();
        fragment.dialogFactory = owner.dialogHelperProvider.get();
        fragment.orientationManager = owner.orientationManagerProvider.get();
        fragment.useCase = owner.oauthUseCaseProvider.get();
        owner.networkOnlineMonitorProvider.get();
    }

    public final AppComponent owner;
    public final PttActivityInjector parameters;
}
