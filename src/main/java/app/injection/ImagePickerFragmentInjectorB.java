/*
 * Sets up a DpadImagePickerFragment or an ImagePickerFragment, choosing by the index given at
 * construction. The InjectorComponent source builds the dispatching injector, and AppComponent
 * providers fill the other fields. The plain picker gets no soft-key manager or device manager.
 */
package app.injection;

import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.fragment.ImagePickerFragment;

import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import app.tunables.UiTunables;

public final class ImagePickerFragmentInjectorB implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final InjectorComponent source;
    /**
     * Index 0 means the D-pad fragment; every other value means ImagePickerFragment.
     */
    public final int index;

    public ImagePickerFragmentInjectorB(AppComponent component, InjectorComponent source, int index) {
        this.index = index;
        this.component = component;
        this.source = source;
    }

    @Override
    public final void inject(Object t) {
        switch (index) {
            case 0:
                DpadImagePickerFragment instance = (DpadImagePickerFragment) t;

                // createInjectorMap is called once per inject, in whichever branch runs.
                instance.dispatchingAndroidInjector = source.createInjectorMap();
                instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
                instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
                instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
                instance.softKeyManager = (SoftKeyManager) component.softKeyManagerProvider.get();
                // The device manager comes from the static AppComponent helper, not a provider.
                instance.dpadDevice = AppComponent.createDeviceManager(component);
                break;
            default:
                ImagePickerFragment imagePicker = (ImagePickerFragment) t;

                imagePicker.dispatchingAndroidInjector = source.createInjectorMap();
                imagePicker.uiTunables = (UiTunables) component.uiTunablesProvider.get();
                // dialogFactory is assigned without a cast here, so the provider's declared type
                // must already fit the field.
                imagePicker.dialogFactory = component.dialogHelperProvider.get();
                imagePicker.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
                break;
        }
    }
}
