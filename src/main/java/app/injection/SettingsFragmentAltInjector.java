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

/**
 * Sets the same fields as SettingsFragmentInjector. Only the child injector source, a
 * FragmentInjectorRegistry, differs.
 */
public final class SettingsFragmentAltInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final FragmentInjectorRegistry fragmentModule;

  public SettingsFragmentAltInjector(AppComponent appComponent, FragmentInjectorRegistry fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  /**
   * configurationManager is requested before the child injector, matching
   * SettingsFragmentInjector's order. A non-SettingsFragment target throws ClassCastException.
   */
  @Override
  public final void inject(Object target) {
    SettingsFragment instance = (SettingsFragment)target;
    instance.configurationManager = (ConfigManager)appComponent.configManagerProvider.get();
    instance.dispatchingAndroidInjector = fragmentModule.createFactory();
    instance.uiTunables = (UiTunables)appComponent.uiTunablesProvider.get();
    // The field is named viewModelFactory here, unlike eschatViewModelFactory in the other
    // fragments, though the provider is the same.
    instance.viewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    // Resolved from the provider but not assigned to the fragment
    ViewStateController viewStateController = (ViewStateController)appComponent.viewStateControllerProvider.get();
    instance.navigation = (ESChatNavigation)appComponent.eschatNavigationProvider.get();
    instance.settingsFragmentEvents = (SettingsFragmentEventBus)appComponent.settingsFragmentEventBusProvider.get();
    instance.ninjaCounter = (AttemptCounter)appComponent.attemptCounterProvider.get();
    instance.eschatEventListener = (ESChatEventListener)appComponent.eschatEventListenerProvider.get();
    instance.configurationUpdater = (CommonUseCase)appComponent.commonUseCaseProvider.get();
    instance.settingsStore = (FatalErrorHandler)appComponent.fatalErrorHandlerProvider.get();
  }
}
