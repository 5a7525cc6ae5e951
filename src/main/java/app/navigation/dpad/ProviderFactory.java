/*
 * A dependency-injection provider that builds one of 26 object kinds, chosen by caseIndex, each
 * from two upstream providers. Every get call fetches both dependencies again and constructs a new
 * instance, so any sharing or caching lies with the upstream providers or with whatever wraps this
 * factory. Each dependency is cast to the type the chosen constructor needs. A case index paired
 * with providers of other types fails with ClassCastException on the first get, not when the
 * factory is created.
 */
package app.navigation.dpad;

import app.channel.core.ChannelViewState;
import app.channel.core.TxChannelController;
import app.channels.GroupSwipeCallback;
import app.channels.MemberSwipeCallback;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.FatalErrorHandler;
import app.core.PermissionRegistration;
import app.core.StateProbe;
import app.core.ListManagerUseCase;
import app.dialog.DialogHelper;
import app.dispatch.Dispatcher;
import app.groups.GroupMemberRepository;
import app.injection.AppLifecycleObserver;
import app.intent.IntentProcessor;
import app.messaging.state.GroupMessagePolicy;
import app.messaging.state.StateMarker;
import app.permission.PermissionComponent;
import app.permission.PermissionController;
import app.tunables.UiTunables;

import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.PttViewModelUseCase;
import com.milalia.eptt.android.domain.RecentListUseCaseImpl;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.LastTalker;
import com.milalia.eptt.android.intents.IntentEventListener;
import com.milalia.eptt.android.messaging.ImageScaler;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.util.SnackBarUtil;
import com.milalia.eptt.android.viewmodel.InitViewModel;
import com.milalia.eptt.android.viewmodel.ListManagerViewModel;
import com.milalia.eptt.android.viewmodel.MessageExportViewModel;
import com.milalia.eptt.android.viewmodel.SettingsViewModel;

import dpad.channels.callbacks.ChannelListCallbacks;
import dpad.incall.nav.CallScreenDeps;

import di.Provider;

import kotlinx.coroutines.CoroutineScope;

import ui.menu.InCallNavigator;
import ui.menu.ViewPagerManager;

public final class ProviderFactory implements Provider {

    /**
     * Values 0 to 24 select a named case; any other value builds a GroupMemberRepository.
     */
    public final int caseIndex;
    /**
     * Always supplies the first dependency of the chosen case. Arguments are evaluated left to
     * right, so its get runs before secondProvider's in every branch.
     */
    public final Provider firstProvider;
    /**
     * Always supplies the second dependency of the chosen case.
     */
    public final Provider secondProvider;

    public ProviderFactory(Provider provider, Provider provider2, int n) {
        this.caseIndex = n;
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        int _caseIndex = caseIndex;
        switch (_caseIndex) {
            case 0: {
                // The result is the holder ActionGroupInvoker uses as its owner, built fresh on
                // each call.
                return new ActionTunableHolder((UiTunables) this.firstProvider.get(), (CommonUseCase) this.secondProvider.get());
            }
            case 1: {
                return new GroupSwipeCallback((ViewPagerManager) this.firstProvider.get(), (InCallNavigator) this.secondProvider.get());
            }
            case 2: {
                // This ViewPagerManager is the type from the managers package, not the ui.menu
                // type imported above and used by case 1. The provider given for each case must
                // return the matching one.
                return new MemberSwipeCallback((com.milalia.eptt.android.managers.ViewPagerManager) this.firstProvider.get(), (CommonUseCase) this.secondProvider.get());
            }
            case 3: {
                return new ChannelListCallbacks((ChannelListUseCase) this.firstProvider.get(), (CommonUseCase) this.secondProvider.get());
            }
            case 4: {
                // Cases 4, 7 and 17 take the same two dependency types, CommonUseCase and
                // ESChatEventListener, so one provider pair can serve all three with different
                // indexes.
                return new InitViewModel((CommonUseCase) this.firstProvider.get(), (ESChatEventListener) this.secondProvider.get());
            }
            case 5: {
                // The only case that creates one of its collaborators itself: a new
                // ListManagerUseCase on every get, not injected. Both providers then fill the
                // remaining two arguments.
                return new ListManagerViewModel(new ListManagerUseCase(), (Dispatcher) this.firstProvider.get(), (ListManagerEventListener) this.secondProvider.get());
            }
            case 6: {
                return new MessageExportViewModel((StateMarker) this.firstProvider.get(), (Dispatcher) this.secondProvider.get());
            }
            case 7: {
                return new SettingsViewModel((CommonUseCase) this.firstProvider.get(), (ESChatEventListener) this.secondProvider.get());
            }
            case 8: {
                return new CallScreenDeps((CallManagerUseCase) this.firstProvider.get(), (ESChatNavigation) this.secondProvider.get());
            }
            case 9: {
                return new DpadMessageListActions((StateProbe) this.firstProvider.get(), (MessageManagerEventListener) this.secondProvider.get());
            }
            case 10: {
                return new IntentEventListener((IntentProcessor) this.firstProvider.get(), (Dispatcher) this.secondProvider.get());
            }
            case 11: {
                // Cases 9, 11 and 15 all take a StateProbe first, so they can share its provider.
                return new GroupMessagePolicy((StateProbe) this.firstProvider.get(), (GroupListUseCase) this.secondProvider.get());
            }
            case 12: {
                // Cases 12, 19 and 23 take a CoroutineScope; each get asks the provider again, so
                // whether they share one scope depends on that provider.
                return new ImageScaler((CoroutineScope) this.firstProvider.get(), (UiTunables) this.secondProvider.get());
            }
            case 13: {
                // Built with the no-argument constructor, then given its two dependencies through
                // fields. The object exists briefly without them, and commonUseCase is assigned
                // before viewStateManager.
                PermissionController permissionController = new PermissionController();
                permissionController.commonUseCase = (CommonUseCase) this.firstProvider.get();
                permissionController.viewStateManager = (DialogHelper) this.secondProvider.get();
                return permissionController;
            }
            case 14: {
                return new CallManagerEventListener((AppLifecycleObserver) this.firstProvider.get(), (Dispatcher) this.secondProvider.get());
            }
            case 15: {
                return new CachedCallUseCase((ContactListUseCase) this.firstProvider.get(), (StateProbe) this.secondProvider.get());
            }
            case 16: {
                return new CallManagerUseCase((DefaultCalleeUseCase) this.firstProvider.get(), (CommonUseCase) this.secondProvider.get());
            }
            case 17: {
                return new PermissionQueueUseCase((CommonUseCase) this.firstProvider.get(), (ESChatEventListener) this.secondProvider.get());
            }
            case 18: {
                // The PermissionController used here comes from firstProvider and may differ from
                // one built by case 13, depending on how the providers are wired.
                return new PermissionRegistration((PermissionController) this.firstProvider.get(), (PermissionComponent) this.secondProvider.get());
            }
            case 19: {
                return new PttViewModelUseCase((Dispatcher) this.firstProvider.get(), (CoroutineScope) this.secondProvider.get());
            }
            case 20: {
                return new RecentListUseCaseImpl((CommonUseCase) this.firstProvider.get(), (Dispatcher) this.secondProvider.get());
            }
            case 21: {
                return new FatalErrorHandler((DialogHelper) this.firstProvider.get(), (FatalCrashUseCase) this.secondProvider.get());
            }
            case 22: {
                return new ChannelViewState((UiTunables) this.firstProvider.get(), (TxChannelController) this.secondProvider.get());
            }
            case 23: {
                return new LastTalker((CoroutineScope) this.firstProvider.get(), (CallEventListener) this.secondProvider.get());
            }
            case 24: {
                return new SnackBarUtil((UiTunables) this.firstProvider.get(), (CommonUseCase) this.secondProvider.get());
            }
        }
        // Reached for every caseIndex outside 0 to 24, including negative values.
        return new GroupMemberRepository((GroupListUseCase) this.firstProvider.get(), (UiTunables) this.secondProvider.get());
    }
}
