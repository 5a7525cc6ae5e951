/*
 * Injects a CreateGroupFragment. The dispatching injector is taken from an InjectorComponent
 * scope, and the remaining nine fields come from AppComponent providers. The assignments do not
 * depend on each other, so their order carries no meaning.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.dialog.DialogHelper;

public final class CreateGroupFragmentInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final InjectorComponent fragmentModule;

  public CreateGroupFragmentInjector(AppComponent appComponent, InjectorComponent fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // A target of any other type fails here with ClassCastException before any field is written.
    CreateGroupFragment instance = (CreateGroupFragment)target;
    // createInjectorMap is the only call made on the InjectorComponent scope.
    instance.dispatchingAndroidInjector = fragmentModule.createInjectorMap();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.groupListUseCase = appComponent.groupListUseCaseProvider.get();
    instance.commonUseCase = appComponent.commonUseCaseProvider.get();
    instance.tabTitleUseCase = appComponent.tabTitleUseCaseProvider.get();
    // backPressUsc is filled from the viewState2 binding, not from the view-state controller.
    instance.backPressUsc = appComponent.viewState2Provider.get();
    instance.dialogFactory = appComponent.dialogHelperProvider.get();
    instance.orientationManager = appComponent.orientationManagerProvider.get();
    instance.pttVmUseCaseImpl = appComponent.pttViewModelUseCaseProvider.get();
    instance.refreshPresenceUseCase = appComponent.refreshPresenceUseCaseProvider.get();
  }
}
