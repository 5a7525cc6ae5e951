/*
 * Injects an InCallScreenFragment created under a TabFragmentInjector2 module. inject casts the
 * object and takes the dispatching injector from the module's buildProviderMap. It then fills the
 * remaining fifteen fields from AppComponent providers. No value is constructed here, so any
 * sharing of instances between fragments follows from how those providers are scoped.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.core.CommonUseCase;
import app.core.ViewState2;
import app.core.StatusWidgetManager;
import app.dialog.DialogHelper;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.fragment.InCallScreenFragment;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import ui.menu.InCallNavigator;

public final class InCallScreenFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector2 module;

    public InCallScreenFragmentInjector2(AppComponent component, TabFragmentInjector2 module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for any other type. A null param fails at the first
        // assignment.
        InCallScreenFragment target = (InCallScreenFragment) param;
        // This is the only field taken from the module; every other field comes from the
        // component.
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.cuc = component.commonUseCaseProvider.get();
        target.orientationManager = component.orientationManagerProvider.get();
        // inCallHelper is filled from the options menu state provider.
        target.inCallHelper = component.optionsMenuStateProvider.get();
        target.navigator = component.eschatNavigationProvider.get();
        target.appViewState = component.viewStateControllerProvider.get();
        target.inCallScreenNav = component.inCallNavigatorProvider.get();
        target.vpm = component.viewPagerManagerProvider.get();
        target.dialogFactory = component.dialogHelperProvider.get();
        target.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        target.sharedCallEventsUsc = component.sharedCallEventsUseCaseProvider.get();
        target.channelLstUsc = component.channelListUseCaseProvider.get();
        // showWidgetManager receives the StatusWidgetManager binding.
        target.showWidgetManager = component.statusWidgetManagerProvider.get();
        target.backPressUseCase = component.viewState2Provider.get();
    }
}
