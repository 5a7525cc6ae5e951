/*
 * Injects a MessageExportFragment created under an InjectorComponent. The view-model factory and
 * dialog helper are read from AppComponent providers, and the dispatching injector from the
 * module's createInjectorMap. The cast throws ClassCastException if anything else is passed.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import com.milalia.eptt.android.fragment.MessageExportFragment;

public final class MessageExportFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final InjectorComponent module;

    public MessageExportFragmentInjector2(AppComponent component, InjectorComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        MessageExportFragment target = (MessageExportFragment) param;
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.dispatchingAndroidInjector = module.createInjectorMap();
        target.dialogFactory = component.dialogHelperProvider.get();
    }
}
