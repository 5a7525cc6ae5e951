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

//InCallScreenFragmentInjector injects the members of InCallScreenFragment
public final class InCallScreenFragmentInjector implements dagger.android.AndroidInjector {
    public final AppComponent appComponent;
    /**
     * The tab injector supplies only the dispatching injector; every other field comes from the
     * app component.
     */
    public final TabFragmentInjector3 tabInjector;

    public InCallScreenFragmentInjector(AppComponent appComponent, TabFragmentInjector3 tabInjector) {
        this.appComponent = appComponent;
        this.tabInjector = tabInjector;
    }

    /**
     * Fills the injected fields of the InCallScreenFragment passed in. The target must be an
     * InCallScreenFragment, or the cast throws ClassCastException before any field is set.
     */
    @Override
    public final void inject(Object target) {
        InCallScreenFragment innType = (InCallScreenFragment) target;
        // The dispatching injector comes from the tab injector, not from the activity or the app
        // component.
        innType.dispatchingAndroidInjector = tabInjector.viewModelFactories();

        innType.viewModelFactory = (ViewModelProvider.Factory) appComponent.viewModelFactoryProvider.get();
        innType.uiTunables = (UiTunables) appComponent.uiTunablesProvider.get();
        innType.cuc = (CommonUseCase) appComponent.commonUseCaseProvider.get();
        innType.orientationManager = (OrientationManager) appComponent.orientationManagerProvider.get();
        innType.inCallHelper = (OptionsMenuState) appComponent.optionsMenuStateProvider.get();
        innType.navigator = (ESChatNavigation) appComponent.eschatNavigationProvider.get();
        innType.appViewState = (ViewStateController) appComponent.viewStateControllerProvider.get();
        innType.inCallScreenNav = (InCallNavigator) appComponent.inCallNavigatorProvider.get();
        innType.viewPreferenceManager = (ViewPagerManager) appComponent.viewPagerManagerProvider.get();
        innType.dialogFactory = (DialogHelper) appComponent.dialogHelperProvider.get();
        innType.tabTitleUseCase = (TabTitleUseCase) appComponent.tabTitleUseCaseProvider.get();
        innType.sharedCallEventsUsc = (SharedCallEventsUseCase) appComponent.sharedCallEventsUseCaseProvider.get();
        innType.channelListUseCase = (ChannelListUseCase) appComponent.channelListUseCaseProvider.get();
        innType.showWidgetManager = (StatusWidgetManager) appComponent.statusWidgetManagerProvider.get();
        // backPressUseCase is typed ViewState2. If backPressUseCaseProvider yields any other type,
        // the cast throws during injection.
        innType.backPressUseCase = (ViewState2) appComponent.viewState2Provider.get();
    }
}
