/*
 * Injects a DpadExportFragment with a view-model factory, a dialog helper and a soft-key state
 * holder, all from AppComponent providers. Its child injector map is built by the buildProviderMap
 * method of the DpadPttActivityInjector.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogHelper;
import app.messaging.state.SoftKeyStateHolder;
import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;

public final class DpadExportFragmentInjector implements dagger.android.AndroidInjector {

    public final AppComponent component;
    public final DpadPttActivityInjector provider;

    public DpadExportFragmentInjector(AppComponent component, DpadPttActivityInjector provider) {
        this.component = component;
        this.provider = provider;
    }

    @Override
    public void inject(Object entity) {
        DpadExportFragment helper = (DpadExportFragment) entity;
        // Unlike the sibling injectors, this one assigns the factory before the injector map.
        helper.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        // buildProviderMap is called on each inject; the map is not cached here.
        helper.dispatchingAndroidInjector = provider.buildProviderMap();
        helper.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        helper.softKeyState = (SoftKeyStateHolder) component.softKeyStateHolderProvider.get();
    }
}
