/*
 * Fills either a DpadImagePickerFragment or an ImagePickerFragment, depending on an index fixed at
 * construction. The DpadPttActivityInjector source supplies the dispatching injector, and
 * AppComponent providers supply the rest. Both branches set uiTunables, dialogFactory and
 * permissionQueueUseCase. The D-pad branch also sets a soft-key manager and a device manager.
 */
package app.injection;

import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.ImagePickerFragment;

import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;

public final class ImagePickerFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final DpadPttActivityInjector source;
    /**
     * 0 picks the D-pad fragment; any other value, negatives included, treats the target as an
     * ImagePickerFragment.
     */
    public final int index;

    public ImagePickerFragmentInjector(AppComponent component, DpadPttActivityInjector source, int index) {
        this.index = index;
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        switch (index) {
            case 0:
                DpadImagePickerFragment instance = (DpadImagePickerFragment) t;

                instance.dispatchingAndroidInjector = source.buildProviderMap();
                instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
                instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
                instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
                instance.softKeyManager = (SoftKeyManager) component.softKeyManagerProvider.get();
                // The device manager is built through the static AppComponent helper rather than a
                // provider.
                instance.dpadDevice = AppComponent.createDeviceManager(component);
                break;
            default:
                // A target of the wrong class for the chosen index throws ClassCastException
                // before any field is set.
                ImagePickerFragment imagePicker = (ImagePickerFragment) t;

                imagePicker.dispatchingAndroidInjector = source.buildProviderMap();
                imagePicker.uiTunables = (UiTunables) component.uiTunablesProvider.get();
                imagePicker.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
                imagePicker.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
                break;
        }
    }
}
