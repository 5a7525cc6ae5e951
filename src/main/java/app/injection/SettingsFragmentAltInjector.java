/*
 * Injects a SettingsFragment. The dispatching injector comes from a FragmentInjectorRegistry
 * scope, and nine fields come from AppComponent providers. Several fields are filled from bindings
 * whose names differ from the field names, so rewire by provider rather than by field name. The
 * view-state controller provider is also queried during injection.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;
import app.config2.ConfigManager;
import app.core.AttemptCounter;
import app.core.CommonUseCase;
import app.core.FatalErrorHandler;
import app.settings2.SettingsFragmentEventBus;
import app.viewstate.ViewStateController;

public final class SettingsFragmentAltInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final FragmentInjectorRegistry fragmentModule;

  public SettingsFragmentAltInjector(AppComponent appComponent, FragmentInjectorRegistry fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // A target of any other type throws ClassCastException here.
    SettingsFragment instance = (SettingsFragment)target;
    instance.configurationManager = appComponent.configManagerProvider.get();
    // Setting this after configurationManager is harmless, because none of these assignments reads
    // another.
    instance.dispatchingAndroidInjector = fragmentModule.createFactory();
    instance.uiTunables = appComponent.uiTunablesProvider.get();
    // This fragment's factory field is named viewModelFactory, not the name the other fragments
    // use.
    instance.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    // Resolved from the provider but not assigned to the fragment
    ViewStateController viewStateController = appComponent.viewStateControllerProvider.get();
    instance.navigation = appComponent.eschatNavigationProvider.get();
    instance.settingsFragmentEvents = appComponent.settingsFragmentEventBusProvider.get();
    // ninjaCounter receives the AttemptCounter binding.
    instance.ninjaCounter = appComponent.attemptCounterProvider.get();
    instance.eschatEventListener = appComponent.eschatEventListenerProvider.get();
    instance.configurationUpdater = appComponent.commonUseCaseProvider.get();
    // settingsStore is filled with the FatalErrorHandler binding.
    instance.settingsStore = appComponent.fatalErrorHandlerProvider.get();
  }
}
