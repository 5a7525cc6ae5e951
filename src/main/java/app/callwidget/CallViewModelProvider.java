package app.callwidget;

import app.call.originate.CallManagerOriginator;
import app.call.originate.ChannelCallOriginator;
import app.call.originate.ContactCallOriginator;
import app.call.originate.GroupCallOriginator;
import app.call.originate.GroupMemberCallOriginator;
import app.call.originate.MapContactCallOriginator;
import app.call.originate.RecentCallOriginator;
import app.config2.ConfigManager;
import app.core.CachedCallUseCase;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.dialog.DialogHelper;
import app.injection.AppLifecycleObserver;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.RefreshPresenceUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.viewmodel.CallViewModel;

/**
 * Builds a CallViewModel from 25 injected sources. Field names do not describe what each source
 * yields; the casts in get() hold the mapping. For example, selectionStateProvider yields the
 * ContactCallOriginator and callTimerProvider the ConfigManager.
 */
public final class CallViewModelProvider implements T5.c_2 {
    public final T5.c_2 callListenerProvider;
    public final T5.c_2 callSessionManagerProvider;
    public final T5.c_2 callSettingsStoreProvider;
    public final T5.c_2 callTimerProvider;
    public final T5.c_2 channelListUseCaseProvider;
    public final T5.c_2 channelStoreProvider;
    public final T5.c_2 chatListenerProvider;
    public final T5.c_2 contactUseCaseProvider;
    public final T5.c_2 eventBusProvider;
    public final T5.c_2 groupListenerProvider;
    public final T5.c_2 mediaPolicyProvider;
    public final T5.c_2 networkStateManagerProvider;
    public final T5.c_2 notificationUseCaseProvider;
    public final T5.c_2 orientationControllerProvider;
    public final T5.c_2 participantSelectionProvider;
    public final T5.c_2 presenceUseCaseProvider;
    public final T5.c_2 pttButtonControllerProvider;
    public final T5.c_2 selectionFocusProvider;
    public final T5.c_2 selectionHolder;
    public final T5.c_2 selectionProvider;
    public final T5.c_2 selectionRegistry;
    public final T5.c_2 selectionSource;
    public final T5.c_2 selectionStateProvider;
    public final T5.c_2 sessionUseCaseProvider;
    public final T5.c_2 viewStateHolderProvider;

    /**
     * Parameters are positional and ordered differently from the field declarations. All share one
     * declared type, so swapping two compiles and only fails as a ClassCastException in get().
     */
    public CallViewModelProvider(T5.c_2 selectionStateProvider, T5.c_2 selectionProvider, T5.c_2 selectionFocusProvider, T5.c_2 selectionSource, T5.c_2 selectionHolder, T5.c_2 selectionRegistry, T5.c_2 channelStoreProvider, T5.c_2 pttButtonControllerProvider, T5.c_2 orientationControllerProvider, T5.c_2 callTimerProvider, T5.c_2 participantSelectionProvider, T5.c_2 callSessionManagerProvider, T5.c_2 presenceUseCaseProvider, T5.c_2 channelListUseCaseProvider, T5.c_2 callSettingsStoreProvider, T5.c_2 mediaPolicyProvider, T5.c_2 viewStateHolderProvider, T5.c_2 callListenerProvider, T5.c_2 chatListenerProvider, T5.c_2 groupListenerProvider, T5.c_2 networkStateManagerProvider, T5.c_2 notificationUseCaseProvider, T5.c_2 eventBusProvider, T5.c_2 sessionUseCaseProvider, T5.c_2 contactUseCaseProvider) {
        this.selectionStateProvider = selectionStateProvider;
        this.selectionProvider = selectionProvider;
        this.selectionFocusProvider = selectionFocusProvider;
        this.selectionSource = selectionSource;
        this.selectionHolder = selectionHolder;
        this.selectionRegistry = selectionRegistry;
        this.channelStoreProvider = channelStoreProvider;
        this.pttButtonControllerProvider = pttButtonControllerProvider;
        this.orientationControllerProvider = orientationControllerProvider;
        this.callTimerProvider = callTimerProvider;
        this.participantSelectionProvider = participantSelectionProvider;
        this.callSessionManagerProvider = callSessionManagerProvider;
        this.presenceUseCaseProvider = presenceUseCaseProvider;
        this.channelListUseCaseProvider = channelListUseCaseProvider;
        this.callSettingsStoreProvider = callSettingsStoreProvider;
        this.mediaPolicyProvider = mediaPolicyProvider;
        this.viewStateHolderProvider = viewStateHolderProvider;
        this.callListenerProvider = callListenerProvider;
        this.chatListenerProvider = chatListenerProvider;
        this.groupListenerProvider = groupListenerProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.notificationUseCaseProvider = notificationUseCaseProvider;
        this.eventBusProvider = eventBusProvider;
        this.sessionUseCaseProvider = sessionUseCaseProvider;
        this.contactUseCaseProvider = contactUseCaseProvider;
    }

    /**
     * Each call builds a new CallViewModel and calls get once on every source. Whether
     * dependencies are shared between view models depends on those sources.
     */
    @Override
    public final Object get() {
        ContactCallOriginator contactCallOriginator = (ContactCallOriginator) this.selectionStateProvider.get();
        ChannelCallOriginator channelCallOriginator = (ChannelCallOriginator) this.selectionProvider.get();
        GroupCallOriginator groupCallOriginator = (GroupCallOriginator) this.selectionFocusProvider.get();
        GroupMemberCallOriginator groupMemberCallOriginator = (GroupMemberCallOriginator) this.selectionSource.get();
        RecentCallOriginator recentCallOriginator = (RecentCallOriginator) this.selectionHolder.get();
        CallManagerOriginator callManagerOriginator = (CallManagerOriginator) this.selectionRegistry.get();
        // Further name-to-type mappings: channelStoreProvider yields GroupListUseCase,
        // presenceUseCaseProvider yields DefaultCalleeUseCase, and callSettingsStoreProvider
        // yields CommonUseCase.
        GroupListUseCase groupListUseCase = (GroupListUseCase) this.channelStoreProvider.get();
        PttButtonUseCase pttButtonUseCase = (PttButtonUseCase) this.pttButtonControllerProvider.get();
        OrientationManager orientationManager = (OrientationManager) this.orientationControllerProvider.get();
        ConfigManager configManager = (ConfigManager) this.callTimerProvider.get();
        MapContactCallOriginator mapContactCallOriginator = (MapContactCallOriginator) this.participantSelectionProvider.get();
        CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.callSessionManagerProvider.get();
        DefaultCalleeUseCase defaultCalleeUseCase = (DefaultCalleeUseCase) this.presenceUseCaseProvider.get();
        ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.channelListUseCaseProvider.get();
        CommonUseCase commonUseCase = (CommonUseCase) this.callSettingsStoreProvider.get();
        // mediaPolicyProvider yields DialogHelper. callListenerProvider yields
        // ESChatEventListener, chatListenerProvider CallManagerEventListener and
        // groupListenerProvider CallEventListener.
        DialogHelper dialogHelper = (DialogHelper) this.mediaPolicyProvider.get();
        ViewStateController viewStateController = (ViewStateController) this.viewStateHolderProvider.get();
        ESChatEventListener eSChatEventListener = (ESChatEventListener) this.callListenerProvider.get();
        CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.chatListenerProvider.get();
        CallEventListener callEventListener = (CallEventListener) this.groupListenerProvider.get();
        // networkStateManagerProvider yields CachedCallUseCase. notificationUseCaseProvider yields
        // RefreshPresenceUseCase, eventBusProvider AppLifecycleObserver and sessionUseCaseProvider
        // DialogUseCase.
        CachedCallUseCase cachedCallUseCase = (CachedCallUseCase) this.networkStateManagerProvider.get();
        RefreshPresenceUseCase refreshPresenceUseCase = (RefreshPresenceUseCase) this.notificationUseCaseProvider.get();
        AppLifecycleObserver appLifecycleObserver = (AppLifecycleObserver) this.eventBusProvider.get();
        DialogUseCase dialogUseCase = (DialogUseCase) this.sessionUseCaseProvider.get();
        ContactListUseCase contactListUseCase = (ContactListUseCase) this.contactUseCaseProvider.get();
        // Arguments are positional and must follow the CallViewModel constructor order, not the
        // order of the fields here.
        return new CallViewModel(contactCallOriginator, channelCallOriginator, groupCallOriginator, groupMemberCallOriginator,
                recentCallOriginator, callManagerOriginator, groupListUseCase, pttButtonUseCase, orientationManager, configManager,
                mapContactCallOriginator, callManagerUseCase, defaultCalleeUseCase, channelListUseCase, commonUseCase, dialogHelper,
                viewStateController, eSChatEventListener, callManagerEventListener, callEventListener, cachedCallUseCase,
                refreshPresenceUseCase, appLifecycleObserver, dialogUseCase, contactListUseCase);
    }
}
