/*
 * Gives an AudioPathWidgetFragment its dispatching injector from
 * PttActivityInjector.createInjectorMap(), and its view-model factory and UI tunables from
 * AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;

public final class AudioPathWidgetFragmentInjectorI implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final PttActivityInjector provider;

    public AudioPathWidgetFragmentInjectorI(AppComponent component, PttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    /**
     * Only three fields are set. The cast to ViewModelProvider.Factory throws if the component's
     * provider yields any other type.
     */
    @Override
    public final void inject(/*AudioPathWidgetFragment*/ Object target) {
        ((AudioPathWidgetFragment)target).dispatchingAndroidInjector = provider.createInjectorMap();
        ((AudioPathWidgetFragment)target).viewModelFactory = (ViewModelProvider.Factory)component.viewModelFactoryProvider.get();
        ((AudioPathWidgetFragment)target).uiTunables = component.uiTunablesProvider.get();
    }
}
