/*
 * Fills a DpadSettingsFragment's fields with values taken from the shared AppComponent, acting as
 * the member injector for that one fragment type. inject casts its argument and runs two fill
 * steps in a fixed sequence: the first sets the configuration manager, and the second sets the
 * child injector, tunables, view-model factory, navigation, event sources and toolbar controller.
 * Each value is read from a provider or component method at the moment of injection, so whether a
 * field gets a shared or a fresh object depends on that provider.
 */
package app.injection;

import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;

public final class DpadSettingsFragmentInjector implements dagger.android.AndroidInjector {
    /**
     * Source of every provider used below; it is held for the injector's whole lifetime, so each
     * inject call reads from the same component.
     */
    public final AppComponent appComponent;

    public DpadSettingsFragmentInjector(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public final void inject(Object object) {
        // Any argument that is not a DpadSettingsFragment fails here with a ClassCastException
        // before any field is written.
        injectDpadSettingsFragment((DpadSettingsFragment) object);

    }

    private DpadSettingsFragment injectDpadSettingsFragment(DpadSettingsFragment instance) {
        // The two steps run in order, so configurationManager is already set when the second step
        // starts; neither step reads a field back, so the order only decides when each provider is
        // called.
        injectDpadSettingsFragment1(instance);
        injectDpadSettingsFragment2(instance);
        return instance;
    }

    private DpadSettingsFragment injectDpadSettingsFragment1(DpadSettingsFragment instance) {
        instance.configurationManager = appComponent.configManagerProvider.get();
        return instance;
    }

    private DpadSettingsFragment injectDpadSettingsFragment2(DpadSettingsFragment instance) {
        // Unlike the other fields, this comes from a component method rather than a provider
        // field.
        instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
        instance.uiTunables = appComponent.uiTunablesProvider.get();
        instance.viewModelFactory = appComponent.viewModelFactoryProvider.get();
        // The view state controller is resolved here but not stored on the fragment.
        appComponent.viewStateControllerProvider.get();
        instance.navigation = appComponent.navigationProvider.get();
        instance.settingsFragmentEvents = appComponent.settingsFragmentEventBusProvider.get();
        instance.ninjaCounter = appComponent.attemptCounterProvider.get();
        instance.eschatEventListener = appComponent.eschatEventListenerProvider.get();
        instance.configurationUpdater = appComponent.commonUseCaseProvider.get();
        instance.settingsStore = appComponent.fatalErrorHandlerProvider.get();
        instance.toolbarController = appComponent.toolbarControllerProvider.get();
        return instance;
    }
}
