/*
 * Fills a GroupMembersFragment's fields when it is created under a TabFragmentComponent. The
 * assignments match GroupMembersFragmentInjector1 field for field. Here, though, the dispatching
 * injector comes from the module's buildProviderMap, and provider results are assigned without
 * casts, so their types are checked when this compiles. Only the display name use case is
 * constructed here. Every other value is whatever the component's providers return.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import app.channels.MemberSwipeCallback;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ViewState2;
import app.contextmenu.SessionWrapper;
import app.dialog.DialogHelper;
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

public final class GroupMembersFragmentInjector2 implements dagger.android.AndroidInjector {
    public final AppComponent component;
    public final TabFragmentComponent module;

    public GroupMembersFragmentInjector2(AppComponent component, TabFragmentComponent module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public final void inject(Object param) {
        // The cast throws ClassCastException for any other type. A null param leads to a
        // NullPointerException at the first assignment.
        GroupMembersFragment target = (GroupMembersFragment) param;
        // This is the only field taken from the module. All the rest come from the AppComponent.
        target.dispatchingAndroidInjector = module.buildProviderMap();
        target.viewModelFactory = (ViewModelProvider.Factory) component.viewModelFactoryProvider.get();
        target.permissionQueueUseCase = component.permissionQueueUseCaseProvider.get();
        target.viewStateManager = component.viewStateControllerProvider.get();
        target.tabTitleUseCase = component.tabTitleUseCaseProvider.get();
        target.uiTunables = component.uiTunablesProvider.get();
        target.googleMapUseCase = component.mapNavigationUseCaseProvider.get();
        target.commonUseCase = component.commonUseCaseProvider.get();
        target.callManagerUseCase = component.callManagerUseCaseProvider.get();
        target.refreshPresenceUseCase = component.refreshPresenceUseCaseProvider.get();
        // The field named deviceSettings holds the dispatcher binding.
        target.deviceSettings = component.dispatcherProvider.get();
        target.dialogFactory = component.dialogHelperProvider.get();
        target.orientationManager = component.orientationManagerProvider.get();
        // menuHandler gets the session wrapper, and backPressUseCase the ViewState2 binding.
        target.menuHandler = component.sessionWrapperProvider.get();
        target.backPressUseCase = component.viewState2Provider.get();
        target.pttVmUseCaseImpl = component.pttViewModelUseCaseProvider.get();
        target.vpm = component.viewPagerManagerProvider.get();
        target.swipeCallBack = component.memberSwipeCallbackProvider.get();
        target.sharedCallEventsUsc = component.sharedCallEventsUseCaseProvider.get();
        target.channelUse = component.channelListUseCaseProvider.get();
        target.optionsMenu = component.optionsMenuHelperProvider.get();
        target.grpMemberUtilImpl = component.groupMemberUtilProvider.get();
        target.inCallScreenNav = component.inCallNavigatorProvider.get();
        // A new DisplayNameUseCase on every injection. It is built from fresh provider calls for
        // the dispatcher and event listener.
        target.displayNameUseCase = new DisplayNameUseCase(component.dispatcherProvider.get(),
                component.sdkEventListenerProvider.get());
        target.groupMemberUseCase = component.groupMemberUseCaseProvider.get();
        target.groupListUseCase = component.groupListUseCaseProvider.get();
    }
}
