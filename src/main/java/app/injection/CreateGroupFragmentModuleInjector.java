/*
 * Injects a CreateGroupFragment, taking its dispatching injector from a DpadPttActivityInjector
 * scope and nine other fields from AppComponent providers. Each provider result is cast to its
 * field's declared type, so a binding of the wrong type fails during injection rather than on
 * first use.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.core.CommonUseCase;
import app.core.ViewState2;
import app.dialog.DialogHelper;

public final class CreateGroupFragmentModuleInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final DpadPttActivityInjector fragmentModule;

  public CreateGroupFragmentModuleInjector(AppComponent appComponent,
      DpadPttActivityInjector fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Passing any other fragment type throws ClassCastException here.
    CreateGroupFragment instance = (CreateGroupFragment)target;
    // buildProviderMap is the only call made on the activity-level scope object.
    instance.dispatchingAndroidInjector = fragmentModule.buildProviderMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    // If the provider returns another type, the cast throws ClassCastException inside inject. The
    // same applies to each cast below.
    instance.groupListUseCase = (GroupListUseCase)appComponent.groupListUseCaseProvider.get();
    instance.commonUseCase = (CommonUseCase)appComponent.commonUseCaseProvider.get();
    instance.tabTitleUseCase = (TabTitleUseCase)appComponent.tabTitleUseCaseProvider.get();
    // The back-press field receives the ViewState2 binding.
    instance.backPressUsc = (ViewState2)appComponent.viewState2Provider.get();
    instance.dialogFactory = (DialogHelper)appComponent.dialogHelperProvider.get();
    instance.orientationManager = (OrientationManager)appComponent.orientationManagerProvider.get();
    instance.pttVmUseCaseImpl = (PttViewModelUseCase)appComponent.pttViewModelUseCaseProvider.get();
    instance.refreshPresenceUseCase = (RefreshPresenceUseCase)appComponent.refreshPresenceUseCaseProvider.get();
  }
}
