/*
 * Builds a CallViewModel from 25 injected providers. Each get call resolves every provider once,
 * casts each result to the concrete type the view model constructor expects, and returns a new
 * CallViewModel. The provider field names do not describe what they supply, so the mapping is
 * fixed only by the casts in get; constructor parameter order, resolution order and view model
 * argument order all match, and any rewiring must keep them aligned.
 */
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

public final class CallViewModelProvider implements javax.inject.Provider {
    /**
     * Yields the ESChatEventListener handed to the view model, despite its name.
     */
    public final javax.inject.Provider callListenerProvider;
    /**
     * Yields the CallManagerUseCase.
     */
    public final javax.inject.Provider callSessionManagerProvider;
    /**
     * Yields the CommonUseCase used for capability checks.
     */
    public final javax.inject.Provider callSettingsStoreProvider;
    /**
     * Yields the ConfigManager, not anything timer related.
     */
    public final javax.inject.Provider callTimerProvider;
    /**
     * Yields the ChannelListUseCase, the one field whose name matches its type.
     */
    public final javax.inject.Provider channelListUseCaseProvider;
    /**
     * Yields the GroupListUseCase.
     */
    public final javax.inject.Provider channelStoreProvider;
    /**
     * Yields the CallManagerEventListener.
     */
    public final javax.inject.Provider chatListenerProvider;
    /**
     * Yields the ContactListUseCase.
     */
    public final javax.inject.Provider contactUseCaseProvider;
    /**
     * Yields the AppLifecycleObserver.
     */
    public final javax.inject.Provider eventBusProvider;
    /**
     * Yields the CallEventListener.
     */
    public final javax.inject.Provider groupListenerProvider;
    /**
     * Yields the DialogHelper.
     */
    public final javax.inject.Provider mediaPolicyProvider;
    /**
     * Yields the CachedCallUseCase.
     */
    public final javax.inject.Provider networkStateManagerProvider;
    /**
     * Yields the RefreshPresenceUseCase.
     */
    public final javax.inject.Provider notificationUseCaseProvider;
    /**
     * Yields the OrientationManager.
     */
    public final javax.inject.Provider orientationControllerProvider;
    /**
     * Yields the MapContactCallOriginator.
     */
    public final javax.inject.Provider participantSelectionProvider;
    /**
     * Yields the DefaultCalleeUseCase.
     */
    public final javax.inject.Provider presenceUseCaseProvider;
    /**
     * Yields the PttButtonUseCase.
     */
    public final javax.inject.Provider pttButtonControllerProvider;
    /**
     * Yields the GroupCallOriginator.
     */
    public final javax.inject.Provider selectionFocusProvider;
    /**
     * Yields the RecentCallOriginator.
     */
    public final javax.inject.Provider selectionHolder;
    /**
     * Yields the ChannelCallOriginator.
     */
    public final javax.inject.Provider selectionProvider;
    /**
     * Yields the CallManagerOriginator.
     */
    public final javax.inject.Provider selectionRegistry;
    /**
     * Yields the GroupMemberCallOriginator.
     */
    public final javax.inject.Provider selectionSource;
    /**
     * Yields the ContactCallOriginator, the first view model argument.
     */
    public final javax.inject.Provider selectionStateProvider;
    /**
     * Yields the DialogUseCase.
     */
    public final javax.inject.Provider sessionUseCaseProvider;
    /**
     * Yields the ViewStateController.
     */
    public final javax.inject.Provider viewStateHolderProvider;

    /**
     * Parameters arrive in the view model's constructor order, not the alphabetical field order,
     * and are stored unchanged; nothing is resolved until get runs.
     */
    public CallViewModelProvider(javax.inject.Provider selectionStateProvider, javax.inject.Provider selectionProvider, javax.inject.Provider selectionFocusProvider, javax.inject.Provider selectionSource, javax.inject.Provider selectionHolder, javax.inject.Provider selectionRegistry, javax.inject.Provider channelStoreProvider, javax.inject.Provider pttButtonControllerProvider, javax.inject.Provider orientationControllerProvider, javax.inject.Provider callTimerProvider, javax.inject.Provider participantSelectionProvider, javax.inject.Provider callSessionManagerProvider, javax.inject.Provider presenceUseCaseProvider, javax.inject.Provider channelListUseCaseProvider, javax.inject.Provider callSettingsStoreProvider, javax.inject.Provider mediaPolicyProvider, javax.inject.Provider viewStateHolderProvider, javax.inject.Provider callListenerProvider, javax.inject.Provider chatListenerProvider, javax.inject.Provider groupListenerProvider, javax.inject.Provider networkStateManagerProvider, javax.inject.Provider notificationUseCaseProvider, javax.inject.Provider eventBusProvider, javax.inject.Provider sessionUseCaseProvider, javax.inject.Provider contactUseCaseProvider) {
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

    @Override
    public final Object get() {
        ContactCallOriginator contactCallOriginator = (ContactCallOriginator) this.selectionStateProvider.get();
        ChannelCallOriginator channelCallOriginator = (ChannelCallOriginator) this.selectionProvider.get();
        GroupCallOriginator groupCallOriginator = (GroupCallOriginator) this.selectionFocusProvider.get();
        GroupMemberCallOriginator groupMemberCallOriginator = (GroupMemberCallOriginator) this.selectionSource.get();
        RecentCallOriginator recentCallOriginator = (RecentCallOriginator) this.selectionHolder.get();
        CallManagerOriginator callManagerOriginator = (CallManagerOriginator) this.selectionRegistry.get();
        GroupListUseCase groupListUseCase = (GroupListUseCase) this.channelStoreProvider.get();
        PttButtonUseCase pttButtonUseCase = (PttButtonUseCase) this.pttButtonControllerProvider.get();
        OrientationManager orientationManager = (OrientationManager) this.orientationControllerProvider.get();
        ConfigManager configManager = (ConfigManager) this.callTimerProvider.get();
        MapContactCallOriginator mapContactCallOriginator = (MapContactCallOriginator) this.participantSelectionProvider.get();
        CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.callSessionManagerProvider.get();
        DefaultCalleeUseCase defaultCalleeUseCase = (DefaultCalleeUseCase) this.presenceUseCaseProvider.get();
        ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.channelListUseCaseProvider.get();
        CommonUseCase commonUseCase = (CommonUseCase) this.callSettingsStoreProvider.get();
        DialogHelper dialogHelper = (DialogHelper) this.mediaPolicyProvider.get();
        ViewStateController viewStateController = (ViewStateController) this.viewStateHolderProvider.get();
        ESChatEventListener eSChatEventListener = (ESChatEventListener) this.callListenerProvider.get();
        CallManagerEventListener callManagerEventListener = (CallManagerEventListener) this.chatListenerProvider.get();
        CallEventListener callEventListener = (CallEventListener) this.groupListenerProvider.get();
        CachedCallUseCase cachedCallUseCase = (CachedCallUseCase) this.networkStateManagerProvider.get();
        RefreshPresenceUseCase refreshPresenceUseCase = (RefreshPresenceUseCase) this.notificationUseCaseProvider.get();
        AppLifecycleObserver appLifecycleObserver = (AppLifecycleObserver) this.eventBusProvider.get();
        DialogUseCase dialogUseCase = (DialogUseCase) this.sessionUseCaseProvider.get();
        ContactListUseCase contactListUseCase = (ContactListUseCase) this.contactUseCaseProvider.get();
        return new CallViewModel(contactCallOriginator, channelCallOriginator, groupCallOriginator, groupMemberCallOriginator,
                recentCallOriginator, callManagerOriginator, groupListUseCase, pttButtonUseCase, orientationManager, configManager,
                mapContactCallOriginator, callManagerUseCase, defaultCalleeUseCase, channelListUseCase, commonUseCase, dialogHelper,
                viewStateController, eSChatEventListener, callManagerEventListener, callEventListener, cachedCallUseCase,
                refreshPresenceUseCase, appLifecycleObserver, dialogUseCase, contactListUseCase);
    }
}
