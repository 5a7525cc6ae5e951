package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.MemberSwipeCallback;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ViewState2;
import app.contextmenu.SessionWrapper;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.groups.GroupMemberUseCase;
import app.groups.GroupMemberUtil;
import options.OptionsMenuHelper;
import app.tunables.UiTunables;
import app.viewstate.ViewStateController;
import com.milalia.eptt.android.domain.DisplayNameUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.SharedCallEventsUseCase;
import com.milalia.eptt.android.domain.TabTitleUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.fragment.GroupMembersFragment;
import com.milalia.eptt.android.googlemap.domain.MapNavigationUseCase;
import com.milalia.eptt.android.managers.ViewPagerManager;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import ui.menu.InCallNavigator;

/**
 * Fills every injected field of a GroupMembersFragment. The child injector map comes from the
 * TabFragmentInjector3 module and all other dependencies from the component, except
 * DisplayNameUseCase, which is built here.
 */
public final class GroupMembersFragmentInjector1 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentInjector3 module;

    public GroupMembersFragmentInjector1(AppComponent component, TabFragmentInjector3 module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // A param that is not a GroupMembersFragment throws ClassCastException before any field is
        // written.
        GroupMembersFragment target = (GroupMembersFragment) param;
        // Assignments run top to bottom. If a provider throws partway through, the fragment is
        // left with only the fields above that point.
        target.dispatchingAndroidInjector = module.viewModelFactories();
        target.appViewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = (PermissionQueueUseCase) component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = (ViewStateController) component.viewStateControllerProvider.get();
        target.tabTitleUseCase = (TabTitleUseCase) component.tabTitleUseCaseProvider.get();
        target.uiTunables = (UiTunables) component.uiTunablesProvider.get();
        target.googleMapUseCase = (MapNavigationUseCase) component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = (CommonUseCase) component.commonUseCaseProvider.get();
        target.callManagerUseCase = (CallManagerUseCase) component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = (RefreshPresenceUseCase) component.refreshPresenceUseCaseProvider.get();
        target.deviceSettings = (Dispatcher) component.dispatcherProvider.get();
        target.dialogFactory = (DialogHelper) component.dialogHelperProvider.get();
        target.orientationManager = (OrientationManager) component.orientationManagerProvider.get();
        target.menuHandler = (SessionWrapper) component.sessionWrapperProvider.get();
        target.backPressUseCase = (ViewState2) component.viewState2Provider.get();
        target.pttVmUseCase = (PttViewModelUseCase) component.pttViewModelUseCaseProvider.get();
        target.voicePathManager = (ViewPagerManager) component.viewPagerManagerProvider.get();
        target.swipeCallBack = (MemberSwipeCallback) component.memberSwipeCallbackProvider.get();
        target.sharedCallEventsUsc = (SharedCallEventsUseCase) component.sharedCallEventsUseCaseProvider.get();
        target.channelUse = (ChannelListUseCase) component.channelListUseCaseProvider.get();
        target.optionsMenuHelper = (OptionsMenuHelper) component.optionsMenuHelperProvider.get();
        target.grpMemberUtil = (GroupMemberUtil) component.groupMemberUtilProvider.get();
        target.inCallScreenNav = (InCallNavigator) component.inCallNavigatorProvider.get();
        // DisplayNameUseCase is created with new on every injection, so each fragment gets its own
        // instance. Its dispatcher argument comes from a separate get() call, not from the value
        // assigned to deviceSettings.
        target.displayNameUseCase = new DisplayNameUseCase((Dispatcher) component.dispatcherProvider.get(),
                (ESChatEventListener) component.sdkEventListenerProvider.get());
        target.groupMemberUseCase = (GroupMemberUseCase) component.groupMemberUseCaseProvider.get();
        target.groupListUseCase = (GroupListUseCase) component.groupListUseCaseProvider.get();
    }
}
