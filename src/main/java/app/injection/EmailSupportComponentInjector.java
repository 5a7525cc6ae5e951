/*
 * Injects an EmailSupportFragment. After casting the argument, inject assigns each field from a
 * provider on the AppComponent and sets the child-injector dispatcher from a freshly built
 * InjectorComponent map. The two constructor references are final, so one injector always serves
 * the same pair of components.
 */
package app.injection;

import com.milalia.eptt.android.fragment.EmailSupportFragment;
import dagger.android.AndroidInjector;

public final class EmailSupportComponentInjector implements AndroidInjector<Object> {
    public final AppComponent component;
     public final InjectorComponent injectorComponent;

     public EmailSupportComponentInjector(
           AppComponent component,
           InjectorComponent injectorComponent
          ) {
       this.component = component;
       this.injectorComponent = injectorComponent;
     }

    @Override
    public void inject(Object instance) {
        // The argument must be an EmailSupportFragment; otherwise the cast throws
        // ClassCastException and no field is assigned.
        EmailSupportFragment result = (EmailSupportFragment) instance;
        // This is a new dispatcher per call, built over the same class-keyed provider map that
        // InjectorComponent defines.
        result.dispatchingAndroidInjector = injectorComponent.createInjectorMap();
        result.viewModelFactory = component.viewModelFactoryProvider.get();
        result.permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        result.viewStateManager = component.viewStateControllerProvider.get();
        result.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        result.uiTunables = component.uiTunablesProvider.get();
        result.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        result.commonUseCase = component.commonUseCaseProvider.get();
        result.callManagerUseCase = component.callManagerUseCaseProvider.get();
        result.refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        result.deviceSettings = component.dispatcherProvider.get();
        result.dialogFactory = component.dialogHelperProvider.get();
        result.orientationManager = component.orientationManagerProvider.get();
        result.navigation = component.navigationProvider.get();
    }
 }
