/*
 * Fills the three injected fields of an AudioPathWidgetFragment when inject receives one. The
 * child injector comes from the DpadPttActivityInjector given at construction, and the view model
 * factory and UiTunables come from the AppComponent's providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;
import app.tunables.UiTunables;

public final class AudioPathWidgetFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public final DpadPttActivityInjector module;

    public AudioPathWidgetFragmentInjector(AppComponent appComponent, DpadPttActivityInjector dpadActivitySubcomponent) {
        this.component = appComponent;
        this.module = dpadActivitySubcomponent;
    }

    @Override
    public final void inject(Object instance) {
        AudioPathWidgetFragment result = (AudioPathWidgetFragment)instance;
        // Only this field reads from module; the other two read from component.
        result.dispatchingAndroidInjector = this.module.buildProviderMap();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.uiTunables = (UiTunables)this.component.uiTunablesProvider.get();
    }
}
