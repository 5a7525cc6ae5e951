/*
 * Fills the injectable fields of the in-call screen fragment, taking its child injector from a tab
 * fragment component's provider map. The remaining fifteen fields come from application-component
 * providers. They are the same fields, in the same order, that the other in-call screen injector
 * sets. The two differ only in where the child injector comes from and in which assignments carry
 * explicit casts.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.StatusWidgetManager;
import app.core.ViewState2;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import menu.OptionsMenuState;
import ui.menu.InCallNavigator;

import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;

import app.tunables.UiTunables;

//InCallScreenFragmentAltInjector injects the members of InCallScreenFragment
public final class InCallScreenFragmentAltInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    public final TabFragmentComponent tabComponent;

    public InCallScreenFragmentAltInjector(AppComponent appComponent, TabFragmentComponent tabComponent) {
        this.appComponent = appComponent;
        this.tabComponent = tabComponent;
    }

    @Override
    public final void inject(Object target) {
        // A null target passes this cast and then fails with NullPointerException at the first
        // field write; any other fragment type fails with ClassCastException.
        InCallScreenFragment innType = (InCallScreenFragment) target;
        innType.dispatchingAndroidInjector = tabComponent.buildProviderMap();
        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.cuc = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        innType.inCallHelper = (OptionsMenuState) appComponent.optionsMenuStateProvider.get();
        // There is no cast here or on the pager manager, channel list and back-press lines; those
        // assignments compile only because each provider's declared type is already assignable to
        // its field.
        innType.navigator = appComponent.eschatNavigationProvider.get();
        innType.appViewState = (ViewStateController) appComponent.viewStateControllerProvider.get();
        innType.inCallScreenNav = (InCallNavigator) appComponent.inCallNavigatorProvider.get();
        innType.vpm = appComponent.viewPagerManagerProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.sharedCallEventsUsc = (SharedCallEventsUseCase) appComponent.sharedCallEventsUseCaseProvider.get();
        innType.channelLstUsc = appComponent.channelListUseCaseProvider.get();
        innType.showWidgetManager = (StatusWidgetManager) appComponent.statusWidgetManagerProvider.get();
        // backPressUseCase receives the ViewState2 from its provider, the same type the other
        // in-call injector casts to explicitly.
        innType.backPressUseCase = appComponent.viewState2Provider.get();
    }
}
