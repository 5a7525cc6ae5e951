/*
 * Injects one of three target kinds, chosen by an index fixed at construction: a
 * DpadImagePickerFragment, a ViewHandlerActivity or a BaseView. Each branch casts the argument and
 * takes the dispatching injector from the AppComponent itself, then fills the other fields from
 * component providers. The activity and view branches set the same four fields.
 */
package app.injection;

import com.milalia.eptt.android.dpad.messaging.DpadImagePickerFragment;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.taitradio.eptt.android.ui.ViewHandlerActivity;

import view.BaseView;
import app.core.AcraInitializer;
import app.core.PermissionState;
import app.dialog.DialogHelper;
import app.dispatch.SoftKeyManager;
import launcher.ActivityClassResolver;
import app.tunables.UiTunables;

public final class DpadImagePickerInjector implements dagger.android.AndroidInjector {
    public final AppComponent component;
    /**
     * 0 selects the image picker branch and 1 the activity branch; every other value, including
     * negatives, goes to the BaseView branch.
     */
    public final int index;

    public DpadImagePickerInjector(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final void inject(Object t) {
        switch (index) {
            case 0:
                DpadImagePickerFragment instance = (DpadImagePickerFragment) t;

                // The dispatching injector is built by the component's own createInjectorFactory,
                // since this injector holds no separate source.
                instance.dispatchingAndroidInjector = component.createInjectorFactory();
                instance.uiTunables = (UiTunables) component.uiTunablesProvider.get();
                instance.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
                instance.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
                instance.softKeyManager = (SoftKeyManager) component.softKeyManagerProvider.get();
                // The device manager comes from a static AppComponent helper given the component,
                // not from a provider field.
                instance.dpadDevice = AppComponent.createDeviceManager(component);
                break;
            case 1:
                ViewHandlerActivity activity = (ViewHandlerActivity) t;

                activity.dispatchingAndroidInjector = component.createInjectorFactory();
                activity.activityClassResolver = (ActivityClassResolver) component.activityClassResolverProvider.get();
                activity.acraInitializer = (AcraInitializer) component.acraInitializerProvider.get();
                activity.permissionState = (PermissionState) component.permissionStateProvider.get();
                break;
            // A target that is not a BaseView throws ClassCastException here, so an unexpected
            // index paired with a fragment argument fails rather than being skipped.
            default:
                BaseView view = (BaseView) t;

                view.dispatchingAndroidInjector = component.createInjectorFactory();
                view.activityClassResolver = (ActivityClassResolver) component.activityClassResolverProvider.get();
                view.acraInitializer = (AcraInitializer) component.acraInitializerProvider.get();
                view.permissionState = (PermissionState) component.permissionStateProvider.get();
                break;
        }
    }
}
