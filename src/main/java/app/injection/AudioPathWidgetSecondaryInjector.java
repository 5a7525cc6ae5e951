package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.eschatwidget.AudioPathWidgetFragment;

/**
 * Injects AudioPathWidgetFragment under FragmentInjectorRegistry. It differs from AudioPathWidgetFragmentInjector
 * only in where the child injector map comes from.
 */
public final class AudioPathWidgetSecondaryInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;

    public final FragmentInjectorRegistry module;

    public AudioPathWidgetSecondaryInjector(AppComponent appComponent, FragmentInjectorRegistry adhocCall) {
        this.component = appComponent;
        this.module = adhocCall;
    }

    @Override
    public final void inject(Object instance) {
        AudioPathWidgetFragment result = (AudioPathWidgetFragment)instance;
        // The map comes from createFactory() on the held FragmentInjectorRegistry module.
        result.dispatchingAndroidInjector = this.module.createFactory();
        result.eschatViewModelFactory = (ViewModelProvider.Factory)this.component.viewModelFactoryProvider.get();
        result.uiTunables = this.component.uiTunablesProvider.get();
    }
}
