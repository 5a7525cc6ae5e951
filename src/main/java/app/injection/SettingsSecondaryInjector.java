/*
 * Fills the same SettingsFragment fields as SettingsFragmentInjector2, in the same order and from
 * the same AppComponent providers. Only the child injector differs: it comes from an
 * InjectorComponent's createInjectorMap(). A change to the fragment's injected fields needs to
 * reach both injectors.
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

public final class SettingsSecondaryInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    /**
     * Read only for dispatchingAndroidInjector.
     */
    public final InjectorComponent module;

    public SettingsSecondaryInjector(AppComponent appComponent, InjectorComponent databaseOpenHelper) {
        this.component = appComponent;
        this.module = databaseOpenHelper;
    }

    @Override
    public final void inject(Object instance) {
        // An argument that is not a SettingsFragment throws ClassCastException here, before any
        // assignment.
        SettingsFragment result = (SettingsFragment)instance;
        result.configurationManager = this.component.configManagerProvider.get();
        result.dispatchingAndroidInjector = this.module.createInjectorMap();
        result.uiTunables = this.component.uiTunablesProvider.get();
        // The ViewModelProvider.Factory cast is checked at runtime and throws if the provider
        // yields another type.
        result.viewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        ViewStateController viewStateController = this.component.viewStateControllerProvider.get();
        result.navigation = this.component.eschatNavigationProvider.get();
        result.settingsFragmentEvents = this.component.settingsFragmentEventBusProvider.get();
        result.ninjaCounter = this.component.attemptCounterProvider.get();
        result.eschatEventListener = this.component.eschatEventListenerProvider.get();
        result.configurationUpdater = this.component.commonUseCaseProvider.get();
        // settingsStore is the last field written, from the FatalErrorHandler provider, so an
        // exception anywhere earlier in the sequence leaves it unset.
        result.settingsStore = this.component.fatalErrorHandlerProvider.get();
    }
}
