/*
 * Fills the same four DpadExportFragment members as the AppComponent-only injector, but takes the
 * dispatching injector from the InjectorComponent given at construction. The other three still
 * come from AppComponent providers.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.dpad.messaging.DpadExportFragment;
import app.dialog.DialogHelper;
import app.messaging.state.SoftKeyStateHolder;

public final class ExportFragmentWithSubcomponentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;

    public final InjectorComponent dependency;

    public ExportFragmentWithSubcomponentInjector(
            final AppComponent appComponent,
            final InjectorComponent dependency) {
        this.appComponent = appComponent;
        this.dependency = dependency;
    }

    @Override
    public void inject(Object target) {
        // A target that is not a DpadExportFragment throws ClassCastException before any member is
        // set.
        DpadExportFragment fragment = (DpadExportFragment) target;
        injectExportFragment(fragment);
    }

    private void injectExportFragment(DpadExportFragment instance) {
        instance.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        // This is the only line that reads the dependency; each inject calls createInjectorFactory
        // again rather than reusing a stored result.
        instance.dispatchingAndroidInjector = dependency.createInjectorFactory();
        instance.dialogFactory = appComponent.dialogHelperProvider.get();
        instance.softKeyState = (SoftKeyStateHolder) appComponent.softKeyStateHolderProvider.get();
    }
}
