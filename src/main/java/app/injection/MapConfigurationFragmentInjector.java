/*
 * Injects a MapConfigurationFragment by copying values from the shared AppComponent's providers
 * into its fields, with the child injector taken from createInjectorFactory. It fills the same
 * fields from the same providers as MapContextsFragmentInjector, so a new dependency needed by
 * both fragments must be added in both places.
 */
package app.injection;

import com.milalia.eptt.android.fragment.MapConfigurationFragment;

public final class MapConfigurationFragmentInjector implements dagger.android.AndroidInjector {
    public MapConfigurationFragmentInjector(final AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public void inject(final Object event) {
        // Anything other than a MapConfigurationFragment fails this cast with ClassCastException.
        final MapConfigurationFragment fragment = (MapConfigurationFragment) event;
        fragment.dispatchingAndroidInjector = owner.createInjectorFactory();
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
    }

    /**
     * Shared component; every provider used in inject comes from it.
     */
    public final AppComponent owner;
}
