/*
 * Injects a MessageExportFragment created under a FragmentInjectorRegistry. The view-model factory
 * and dialog helper come from AppComponent providers, and the dispatching injector comes from the
 * registry's createFactory method. inject throws ClassCastException when given anything but a
 * MessageExportFragment.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import com.milalia.eptt.android.fragment.MessageExportFragment;

public final class MessageExportFragmentInjector4 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final FragmentInjectorRegistry module;

    public MessageExportFragmentInjector4(AppComponent component, FragmentInjectorRegistry module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        MessageExportFragment target = (MessageExportFragment) param;
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.dispatchingAndroidInjector = module.createFactory();
        target.dialogFactory = component.dialogHelperProvider.get();
    }
}
