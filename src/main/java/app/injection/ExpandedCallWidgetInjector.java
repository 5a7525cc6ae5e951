/*
 * inject casts the target and assigns its fields one by one from the two sources held in final
 * fields. Nothing is cached, so each call asks the providers again.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.emergency.EmergencyUseCase;
import com.milalia.eptt.android.eschatwidget.ExpandedCallWidgetFragment;
import com.milalia.eptt.android.orientation.OrientationManager;
import app.config2.ConfigManager;
import app.core.CommonUseCase;
import app.core.StatusWidgetManager;
import app.viewstate.ViewStateController;

/**
 * Injects ExpandedCallWidgetFragment for FragmentMembersInjectorFactory: the child injector comes
 * from the FragmentInjectorRegistry (as AboutFragmentInjector2) and every other dependency from
 * AppComponent, the same fields as ExpandedCallWidgetFragmentInjector.
 */
public final class ExpandedCallWidgetInjector implements dagger.android.AndroidInjector {
  public final AppComponent appComponent;
  /**
   * Used only for the fragment's dispatching injector, through createFactory on every inject call.
   */
  public final FragmentInjectorRegistry fragmentModule;

  public ExpandedCallWidgetInjector(AppComponent appComponent,
      FragmentInjectorRegistry fragmentModule) {
    this.appComponent = appComponent;
    this.fragmentModule = fragmentModule;
  }

  @Override
  public final void inject(Object target) {
    // Throws ClassCastException if this injector is mapped to any other fragment type.
    ExpandedCallWidgetFragment instance = (ExpandedCallWidgetFragment)target;
    instance.dispatchingAndroidInjector = fragmentModule.createFactory();
    instance.eschatViewModelFactory = (ViewModelProvider.Factory)appComponent.viewModelFactoryProvider.get();
    instance.appViewState = appComponent.viewStateControllerProvider.get();
    // Resolved from the provider but not assigned to the fragment
    ChannelListUseCase channelListUseCase = appComponent.channelListUseCaseProvider.get();
    // The remaining assignments take the provider results without casts, so each provider's
    // declared type must fit its field.
    instance.configurationManager = appComponent.configManagerProvider.get();
    instance.commonUseCase = appComponent.commonUseCaseProvider.get();
    instance.orientationManager = appComponent.orientationManagerProvider.get();
    instance.emergencyUseCase = appComponent.emergencyUseCaseProvider.get();
    instance.showWidgetManager = appComponent.statusWidgetManagerProvider.get();
  }
}
