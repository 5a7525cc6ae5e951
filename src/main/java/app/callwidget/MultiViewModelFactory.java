/*
 * Builds one of seven kinds of object on each get(), chosen by kind: CallDetailViewModel,
 * TabViewModel, PttButtonUseCase, ESChatEventListener, a contact or recent call originator, or an
 * ESChatNavigationEventHandler. The eight injected providers are reused by position, so what each
 * field supplies depends on kind and not on its name. The second constructor fixes kind at 6 and
 * takes the DpadDeviceFactory that the default branch depends on. Every call asks the providers
 * afresh.
 */
package app.callwidget;

import calls.CallStateRepository;
import app.config2.ConfigManager;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.ListenerRegistry;
import app.core.StateProbe;
import app.dialog.DialogHelper;
import dispatch.Dispatcher;
import app.injection.AppLifecycleObserver;
import ui.menu.MessageManager;
import menu.TabMenuManager;
import app.call.originate.CallOriginator;
import app.call.originate.ContactCallOriginator;
import app.call.originate.RecentCallOriginator;
import app.dispatch.SoftKeyManager;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.TabStateUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.dpad.device.DpadDevice;
import com.milalia.eptt.android.dpad.navigation.ESChatNavigationEventHandler;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.managers.TabFragmentManager;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.viewmodel.CallDetailViewModel;
import com.milalia.eptt.android.viewmodel.TabViewModel;

public final class MultiViewModelFactory implements T5.c_2 {
    public final T5.c_2 callUseCaseProvider;
    public final T5.c_2 channelsProvider;
    public final T5.c_2 commonUseCaseProvider;
    public final T5.c_2 dpadProvider;
    public final T5.c_2 managerProvider;
    public final T5.c_2 navigationProvider;
    /**
     * Values 0 to 5 pick the explicit cases, and any other value, including the 6 set by the
     * second constructor, takes the navigation handler branch.
     */
    public final int kind;
    public final T5.c_2 sdkListenerProvider;
    public final T5.c_2 stateProvider;

    /**
     * With this constructor, any kind outside 0 to 5 still casts dpadProvider to
     * DpadDeviceFactory, so that factory must be passed as the eighth argument in that case.
     */
    public MultiViewModelFactory(T5.c_2 commonUseCaseProvider, T5.c_2 callUseCaseProvider, T5.c_2 channelsProvider,
                                 T5.c_2 stateProvider, T5.c_2 managerProvider, T5.c_2 sdkListenerProvider, T5.c_2 navigationProvider, T5.c_2 dpadProvider, int kind) {
        this.kind = kind;
        this.commonUseCaseProvider = commonUseCaseProvider;
        this.callUseCaseProvider = callUseCaseProvider;
        this.channelsProvider = channelsProvider;
        this.stateProvider = stateProvider;
        this.managerProvider = managerProvider;
        this.sdkListenerProvider = sdkListenerProvider;
        this.navigationProvider = navigationProvider;
        this.dpadProvider = dpadProvider;
    }

    /**
     * The DpadDeviceFactory is the second parameter here but is stored in dpadProvider, the last
     * slot that get() reads, so the other providers shift by one position compared with the first
     * constructor.
     */
    public MultiViewModelFactory(T5.c_2 commonUseCaseProvider, DpadDeviceFactory dpadDeviceFactory, T5.c_2 callUseCaseProvider,
                                 T5.c_2 channelsProvider, T5.c_2 stateProvider, T5.c_2 managerProvider, T5.c_2 sdkListenerProvider, T5.c_2 navigationProvider) {
        this.kind = 6;
        this.commonUseCaseProvider = commonUseCaseProvider;
        this.dpadProvider = dpadDeviceFactory;
        this.callUseCaseProvider = callUseCaseProvider;
        this.channelsProvider = channelsProvider;
        this.stateProvider = stateProvider;
        this.managerProvider = managerProvider;
        this.sdkListenerProvider = sdkListenerProvider;
        this.navigationProvider = navigationProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Kind 0 reads providers in field order. For example, navigationProvider supplies
                // the Dispatcher and dpadProvider the CachedCallUseCase.
                return new CallDetailViewModel((CommonUseCase) this.commonUseCaseProvider.get(), (CallManagerUseCase) this.callUseCaseProvider.get(), (ChannelListUseCase) this.channelsProvider.get(), (CallStateRepository) this.stateProvider.get(), (CallEventListener) this.managerProvider.get(), (ViewStateController) this.sdkListenerProvider.get(), (Dispatcher) this.navigationProvider.get(), (CachedCallUseCase) this.dpadProvider.get());
            case 1:
                // Kind 1 uses its own mapping: commonUseCaseProvider yields a TabMenuManager,
                // managerProvider the Dispatcher and dpadProvider an ESChatEventListener.
                return new TabViewModel((TabMenuManager) this.commonUseCaseProvider.get(), (TabFragmentManager) this.callUseCaseProvider.get(), (CommonUseCase) this.channelsProvider.get(), (TabStateUseCase) this.stateProvider.get(), (Dispatcher) this.managerProvider.get(), (MessageManager) this.sdkListenerProvider.get(), (g7.q_2) this.navigationProvider.get(), (ESChatEventListener) this.dpadProvider.get());
            case 2:
                // Kind 2: stateProvider yields a ViewStateController, navigationProvider a
                // CallEventListener and dpadProvider the Dispatcher.
                return new PttButtonUseCase((CommonUseCase) this.commonUseCaseProvider.get(), (CallManagerUseCase) this.callUseCaseProvider.get(), (ChannelListUseCase) this.channelsProvider.get(), (ViewStateController) this.stateProvider.get(), (ESChatEventListener) this.managerProvider.get(), (CallManagerEventListener) this.sdkListenerProvider.get(), (CallEventListener) this.navigationProvider.get(), (Dispatcher) this.dpadProvider.get());
            case 3:
                // Kind 3 builds the SDK event listener itself: the first three providers yield the
                // list, message and location listeners, and dpadProvider yields a CommonUseCase.
                return new ESChatEventListener((ListManagerEventListener) this.commonUseCaseProvider.get(), (MessageManagerEventListener) this.callUseCaseProvider.get(), (LocationManagerEventListener) this.channelsProvider.get(), (ListenerRegistry) this.stateProvider.get(), (ConfigManager) this.managerProvider.get(), (AppLifecycleObserver) this.sdkListenerProvider.get(), (Dispatcher) this.navigationProvider.get(), (CommonUseCase) this.dpadProvider.get());
            case 4: {
                // Kind 4 constructs the originator with no arguments and then fills its fields one
                // by one, so it is complete only after every assignment below has run.
                ContactCallOriginator contactCallOriginator = new ContactCallOriginator();
                contactCallOriginator.commonUseCase = (CommonUseCase) this.commonUseCaseProvider.get();
                contactCallOriginator.defaultCalleeUseCase = (DefaultCalleeUseCase) this.callUseCaseProvider.get();
                contactCallOriginator.callManagerUseCase = (CallManagerUseCase) this.channelsProvider.get();
                contactCallOriginator.contactListUseCase = (ContactListUseCase) this.stateProvider.get();
                contactCallOriginator.channelListUseCase = (ChannelListUseCase) this.managerProvider.get();
                contactCallOriginator.groupListUseCase = (GroupListUseCase) this.sdkListenerProvider.get();
                StateProbe stateProbe = (StateProbe) this.navigationProvider.get();
                contactCallOriginator.dialogUseCase = (DialogUseCase) this.dpadProvider.get();
                return contactCallOriginator;
            }
            case 5: {
                GroupListUseCase groupListUseCase = (GroupListUseCase) this.commonUseCaseProvider.get();
                // Kind 5 shifts the mapping by one slot. The first provider feeds the constructor,
                // and the following providers fill the fields in order, with callUseCaseProvider
                // supplying commonUseCase and so on.
                CallOriginator callOriginator = new RecentCallOriginator(groupListUseCase);
                callOriginator.commonUseCase = (CommonUseCase) this.callUseCaseProvider.get();
                callOriginator.defaultCalleeUseCase = (DefaultCalleeUseCase) this.channelsProvider.get();
                callOriginator.callManagerUseCase = (CallManagerUseCase) this.stateProvider.get();
                callOriginator.contactListUseCase = (ContactListUseCase) this.managerProvider.get();
                callOriginator.channelListUseCase = (ChannelListUseCase) this.sdkListenerProvider.get();
                callOriginator.groupListUseCase = (GroupListUseCase) this.navigationProvider.get();
                StateProbe stateProbe = (StateProbe) this.dpadProvider.get();
                return callOriginator;
            }
            default:
                // The default branch calls get() on the DpadDeviceFactory directly. That factory's
                // kind must be nonzero so it returns a DpadDevice rather than a
                // CallPlaybackViewModel; otherwise the cast throws ClassCastException.
                return new ESChatNavigationEventHandler((ESChatEventListener) this.commonUseCaseProvider.get(), (DpadDevice) ((DpadDeviceFactory) this.dpadProvider).get(), (ESChatToolbarController) this.callUseCaseProvider.get(), (DialogHelper) this.channelsProvider.get(), (ESChatNavigation) this.stateProvider.get(), (SoftKeyManager) this.managerProvider.get(), (ViewStateController) this.sdkListenerProvider.get(), (CommonUseCase) this.navigationProvider.get());
        }
    }
}
