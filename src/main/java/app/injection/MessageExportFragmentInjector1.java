/*
 * Injects a MessageExportFragment created under a PttActivityInjector. The view-model factory and
 * dialog helper come from AppComponent providers, and the dispatching injector comes from the
 * module's createInjectorMap. inject must be handed a MessageExportFragment, because the cast
 * throws for any other type.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import com.milalia.eptt.android.fragment.MessageExportFragment;

public final class MessageExportFragmentInjector1 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final PttActivityInjector module;

    public MessageExportFragmentInjector1(AppComponent component, PttActivityInjector module) {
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
