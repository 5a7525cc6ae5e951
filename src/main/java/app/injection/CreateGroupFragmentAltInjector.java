/*
 * Injects a CreateGroupFragment. The dispatching injector comes from a FragmentInjectorRegistry
 * scope, and the nine other fields come from AppComponent providers. Two sibling injectors set the
 * same fields and differ only in which scope object supplies the dispatching injector.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.fragment.CreateGroupFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.dialog.DialogHelper;

public final class CreateGroupFragmentAltInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  public final FragmentInjectorRegistry fragmentModule;

  public CreateGroupFragmentAltInjector(AppComponent appComponent, FragmentInjectorRegistry fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Any target that is not a CreateGroupFragment fails here with ClassCastException.
    CreateGroupFragment instance = (CreateGroupFragment)target;
    // createFactory is the only use of the registry in this injector.
    instance.dispatchingAndroidInjector = fragmentModule.createFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.groupListUseCase = appComponent.groupListUseCaseProvider.get();
    instance.commonUseCase = appComponent.commonUseCaseProvider.get();
    instance.tabTitleUseCase = appComponent.tabTitleUseCaseProvider.get();
    // The field name and the provider name differ, so match this pair by provider when rewiring.
    instance.backPressUsc = appComponent.viewState2Provider.get();
    instance.dialogFactory = appComponent.dialogHelperProvider.get();
    instance.orientationManager = appComponent.orientationManagerProvider.get();
    instance.pttVmUseCaseImpl = appComponent.pttViewModelUseCaseProvider.get();
    instance.refreshPresenceUseCase = appComponent.refreshPresenceUseCaseProvider.get();
  }
}
