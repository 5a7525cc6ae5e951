/*
 * Injects a SettingsFragment, taking the child injector from the PttActivityInjector in module and
 * all other fields from AppComponent providers. The fragment's field names do not follow the
 * provider names: settingsStore gets the FatalErrorHandler, configurationUpdater gets the
 * CommonUseCase and ninjaCounter gets the AttemptCounter.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.config2.ConfigManager;
import app.core.AttemptCounter;
import app.core.CommonUseCase;
import app.core.FatalErrorHandler;
import app.settings2.SettingsFragmentEventBus;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.settings.SettingsFragment;

public final class SettingsFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * Its createInjectorMap() supplies dispatchingAndroidInjector.
     */
    public final PttActivityInjector module;

    public SettingsFragmentInjector2(AppComponent appComponent, PttActivityInjector actScope) {
        this.component = appComponent;
        this.module = actScope;
    }

    @Override
    public final void inject(Object instance) {
        // Precondition: instance is a SettingsFragment; otherwise this cast throws and no field is
        // assigned.
        SettingsFragment result = (SettingsFragment)instance;
        // configurationManager is set before the child injector. Nothing in this method reads it,
        // so the order has no effect here.
        result.configurationManager = this.component.configManagerProvider.get();
        result.dispatchingAndroidInjector = this.module.createInjectorMap();
        result.uiTunables = this.component.uiTunablesProvider.get();
        // Here the factory goes to viewModelFactory, not to eschatViewModelFactory as in the other
        // injectors.
        result.viewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        ViewStateController viewStateController = this.component.viewStateControllerProvider.get();
        result.navigation = this.component.eschatNavigationProvider.get();
        result.settingsFragmentEvents = this.component.settingsFragmentEventBusProvider.get();
        result.ninjaCounter = this.component.attemptCounterProvider.get();
        result.eschatEventListener = this.component.eschatEventListenerProvider.get();
        result.configurationUpdater = this.component.commonUseCaseProvider.get();
        result.settingsStore = this.component.fatalErrorHandlerProvider.get();
    }
}
