/*
 * Injects an EmailSupportFragment with the same set and order of field assignments as
 * EmailSupportComponentInjector, reading all values but one from AppComponent providers. The
 * exception is the child-injector dispatcher, which comes from the held PttActivityInjector's
 * createInjectorMap.
 */
package app.injection;

import com.milalia.eptt.android.fragment.EmailSupportFragment;
import dagger.android.AndroidInjector;

public final class EmailSupportMembersInjector implements AndroidInjector<Object> {
    public final AppComponent component;
     public final PttActivityInjector module;

     public EmailSupportMembersInjector(
           AppComponent component,
           PttActivityInjector module
          ) {
       this.component = component;
       this.module = module;
     }

     @Override
    public void inject(Object instance) {
         // Passing anything that is not an EmailSupportFragment fails here with
         // ClassCastException, before any field is touched.
         EmailSupportFragment result = (EmailSupportFragment) instance;
         // This is the only value taken from the module rather than the AppComponent; what the
         // returned dispatcher holds is up to that module.
         result.dispatchingAndroidInjector = module.createInjectorMap();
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
