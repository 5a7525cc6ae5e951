package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.ViewState2;
import app.core.StatusWidgetManager;
import app.dialog.DialogHelper;
import menu.OptionsMenuState;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import ui.menu.InCallNavigator;

/**
 * Fills the injected fields of an InCallScreenFragment. The child injector map comes from the
 * TabFragmentInjector2 module and every other field from a component provider.
 */
public final class InCallScreenFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector2 module;

    public InCallScreenFragmentInjector2(AppComponent component, TabFragmentInjector2 module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // A param that is not an InCallScreenFragment throws ClassCastException before any
        // assignment.
        InCallScreenFragment target = (InCallScreenFragment) param;
        // Fields are set in this order. If a provider throws, the fields above it stay assigned
        // and those below it stay unset.
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.appViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        target.cuc = (CommonUseCase) component.commonUseCaseProvider.get();
        target.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        target.inCallHelper = (OptionsMenuState) component.optionsMenuStateProvider.get();
        target.navigator = (ESChatNavigation) component.eschatNavigationProvider.get();
        target.appViewState = (ViewStateController) component.viewStateControllerProvider.get();
        target.inCallScreenNav = (InCallNavigator) component.inCallNavigatorProvider.get();
        target.viewPreferenceManager = (ViewPagerManager) component.viewPagerManagerProvider.get();
        target.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        target.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        target.sharedCallEventsUsc = (SharedCallEventsUseCase) component.sharedCallEventsUseCaseProvider.get();
        target.channelListUseCase = (ChannelListUseCase) component.channelListUseCaseProvider.get();
        target.showWidgetManager = (StatusWidgetManager) component.statusWidgetManagerProvider.get();
        target.backPressUseCase = (ViewState2) component.viewState2Provider.get();
    }
}
