/*
 * Gives an AudioPathWidgetFragment its dispatching injector from
 * InjectorComponent.createInjectorMap(), and its view-model factory and UI tunables from
 * AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;

public final class AudioPathWidgetFragmentInjectorII implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final InjectorComponent provider;

    public AudioPathWidgetFragmentInjectorII(AppComponent component, InjectorComponent provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * The target is cast on every line, so a wrong target type fails before the first field is
     * written.
     */
    @Override
    public final void inject(/*AudioPathWidgetFragment*/ Object target) {
        ((AudioPathWidgetFragment)target).dispatchingAndroidInjector = provider.createInjectorMap();
        ((AudioPathWidgetFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((AudioPathWidgetFragment)target).uiTunables = component.uiTunablesProvider.get();
    }
}
