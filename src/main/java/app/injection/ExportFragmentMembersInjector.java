/*
 * Fills four members of a DpadExportFragment straight from the AppComponent. The view model
 * factory, dialog factory and soft key state come from providers, and the dispatching injector
 * comes from createInjectorFactory. inject only casts the target and passes it to the single
 * helper.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;
import app.dialog.DialogHelper;
import app.messaging.state.SoftKeyStateHolder;

public final class ExportFragmentMembersInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public ExportFragmentMembersInjector(final AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void inject(Object target) {
        DpadExportFragment fragment = (DpadExportFragment) target;
        injectExportFragment(fragment);
    }

    private void injectExportFragment(DpadExportFragment instance) {
        instance.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // No activity-level component takes part here, unlike the variant built on an
        // InjectorComponent.
        instance.dispatchingAndroidInjector = appComponent.createInjectorFactory();
        instance.dialogFactory = appComponent.dialogHelperProvider.get();
        instance.softKeyState = (SoftKeyStateHolder) appComponent.softKeyStateHolderProvider.get();
    }

}
