/*
 * Injects a DpadSettingsFragment. inject casts the given object and fills its fields one by one
 * from providers held by the AppComponent. The one exception is the child-injector dispatcher,
 * which the held InjectorComponent builds fresh. Both references are set once in the constructor
 * and only read afterwards.
 */
package app.injection;

import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;
import dagger.android.AndroidInjector;

public final class DpadSettingsComponentInjector implements AndroidInjector<Object> {
    public final AppComponent component;
     public final InjectorComponent injectorComponent;

     public DpadSettingsComponentInjector(
           AppComponent component,
           InjectorComponent injectorComponent
          ) {
       this.component = component;
       this.injectorComponent = injectorComponent;
     }

    @Override
    public void inject(Object instance) {
        // The cast throws ClassCastException for anything but a DpadSettingsFragment, so this
        // injector must only be reached for that type.
        DpadSettingsFragment result = (DpadSettingsFragment) instance;
        result.configurationManager = component.configManagerProvider.get();
        // createInjectorMap builds a new dispatcher on every call, so each fragment gets its own.
        result.dispatchingAndroidInjector = injectorComponent.createInjectorMap();
        result.uiTunables = component.uiTunablesProvider.get();
        result.viewModelFactory = component.viewModelFactoryProvider.get();
        // obtained but not stored
        component.viewStateControllerProvider.get();
        result.navigation = component.navigationProvider.get();
        result.settingsFragmentEvents = component.settingsEventsProvider.get();
        result.ninjaCounter = component.attemptCounterProvider.get();
        result.eschatEventListener = component.sdkListenerProvider.get();
        result.configurationUpdater = component.commonUseCaseProvider.get();
        result.settingsStore = component.fatalErrorHandlerProvider.get();
        result.toolbarController = component.toolbarControllerProvider.get();
    }
 }
