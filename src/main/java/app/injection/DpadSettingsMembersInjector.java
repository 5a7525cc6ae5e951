/*
 * Performs the same field-by-field injection of a DpadSettingsFragment as
 * DpadSettingsComponentInjector, from the same AppComponent providers. The difference is that it
 * takes the child-injector dispatcher from the held DpadPttActivityInjector's buildProviderMap.
 */
package app.injection;

import com.milalia.eptt.android.dpad.settings.DpadSettingsFragment;
import dagger.android.AndroidInjector;

public final class DpadSettingsMembersInjector implements AndroidInjector<Object> {
    public final AppComponent component;
     public final DpadPttActivityInjector module;

     public DpadSettingsMembersInjector(
           AppComponent component,
           DpadPttActivityInjector module
          ) {
       this.component = component;
       this.module = module;
     }

     @Override
    public void inject(Object instance) {
         // Any object other than a DpadSettingsFragment makes this cast throw ClassCastException
         // before any field is set.
         DpadSettingsFragment result = (DpadSettingsFragment) instance;
         result.configurationManager = component.configManagerProvider.get();
         // This is the one assignment that depends on the held module; every other value comes
         // from the AppComponent.
         result.dispatchingAndroidInjector = module.buildProviderMap();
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
