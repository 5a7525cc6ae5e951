/*
 * Injects a SettingsFragment, taking its dispatching injector from a DpadPttActivityInjector scope
 * and nine fields from AppComponent providers. It matches the FragmentInjectorRegistry variant
 * field for field. Each provider result is cast explicitly, so a binding of the wrong type fails
 * inside inject. The view-state controller is also resolved here.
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
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;

public final class SettingsFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final DpadPttActivityInjector fragmentModule;

  public SettingsFragmentInjector(AppComponent appComponent, DpadPttActivityInjector fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Any other target type fails with ClassCastException before any field is written.
    SettingsFragment instance = (SettingsFragment)target;
    instance.configurationManager = (ConfigManager)appComponent.configManagerProvider.get();
    // buildProviderMap is the only call made on the activity-level scope.
    instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    instance.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    // Resolved from the provider but not assigned to the fragment
    ViewStateController viewStateController = (ViewStateController)appComponent.viewStateControllerProvider.get();
    instance.navigation = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.settingsFragmentEvents = (SettingsFragmentEventBus)appComponent.settingsFragmentEventBusProvider.get();
    // The AttemptCounter binding goes into the field named ninjaCounter.
    instance.ninjaCounter = (AttemptCounter)appComponent.attemptCounterProvider.get();
    instance.eschatEventListener = (ESChatEventListener)appComponent.eschatEventListenerProvider.get();
    // configurationUpdater receives the CommonUseCase binding.
    instance.configurationUpdater = (CommonUseCase)appComponent.commonUseCaseProvider.get();
    // The FatalErrorHandler binding lands in the field named settingsStore.
    instance.settingsStore = (FatalErrorHandler)appComponent.fatalErrorHandlerProvider.get();
  }
}
