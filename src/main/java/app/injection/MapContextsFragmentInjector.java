/*
 * Injects a MapContextsFragment from the shared AppComponent: the child injector comes from
 * createInjectorFactory, and every other field takes the current value of one component provider.
 * Whether repeated injections receive the same instances depends on how each provider is scoped.
 */
package app.injection;

import com.milalia.eptt.android.fragment.MapContextsFragment;

public final class MapContextsFragmentInjector implements dagger.android.AndroidInjector {
    public MapContextsFragmentInjector(final AppComponent owner) {
        this.owner = owner;
    }

    @Override
    public void inject(final Object event) {
        // Casting any other object throws ClassCastException before any field is set.
        final MapContextsFragment fragment = (MapContextsFragment) event;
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
     * Component whose providers supply every field; set once.
     */
    public final AppComponent owner;
}
