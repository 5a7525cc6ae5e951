/*
 * Builds one of seven app components on demand from six injected providers, with switching_field
 * choosing which: 0 to 5 each map to one type, and any other value builds a
 * ChannelSelectionManager. Each get() call reads all six providers in order, casts each result to
 * the type that branch expects and passes them to a new instance. The same six slots therefore
 * carry different types per selector, and the wiring code must match the order each branch reads.
 * A mismatch fails with a ClassCastException only when get() runs.
 */
package app.callwidget;

import android.content.Context;

import app.channel.core.ChannelSelectionManager;
import app.dispatch.Dispatcher;
import app.dialog.DialogHelper;
import app.injection.AppLifecycleObserver;
import app.injection.CallPermissionHandler;
import app.map2.MapController;
import app.tunables.UiTunables;
import app.call.originate.ChannelCallOriginator;
import app.call.originate.GroupCallOriginator;
import app.permission.PermissionComponent;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.GroupListItem;
import app.core.Marker;
import app.core.StateProbe;
import app.viewstate.ViewStateController;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.PermissionQueueUseCase;
import com.milalia.eptt.android.domain.channels.ChannelCallUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.UiChannelSelectorObserver;
import com.milalia.eptt.android.googlemap.domain.LocationUseCase;
import com.milalia.eptt.android.googlemap.domain.MapSdkObserverUseCase;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.messaging.MessageServiceApi;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;
import com.milalia.eptt.android.orientation.OrientationManager;
import com.milalia.eptt.android.sdklisteners.ChannelSelectorEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener;
import com.milalia.eptt.android.viewmodel.GroupListViewModel;

public final class ProviderFactory implements javax.inject.Provider {
    /**
     * 0 GroupListViewModel, 1 MapUseCase, 2 CallPermissionHandler, 3 MessageRepo, 4
     * PermissionComponent, 5 ChannelCallUseCase, anything else ChannelSelectionManager.
     */
    public final int switching_field;
    /**
     * Slot types vary by selector. For example, firstProvider yields a GroupListUseCase for 0, a
     * MapController for 1 and a PermissionQueueUseCase for 4.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;
    public final javax.inject.Provider fifthProvider;
    public final javax.inject.Provider sixthProvider;


    @Override
    public final Object get() {
        // Switching on the stored field each time keeps one class for seven products; each branch
        // is independent and none falls through.
        switch (switching_field) {
            case 0: {
                // Only four providers are read before the helper is built, because GroupListItem
                // is created here rather than injected. Each view model therefore gets its own
                // GroupListItem, and the fifth and sixth slots supply the two listeners.
                GroupListUseCase marker = (GroupListUseCase) this.firstProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase) this.secondProvider.get();
                DefaultCalleeUseCase defaultCalleeUseCase = (DefaultCalleeUseCase) this.thirdProvider.get();
                GroupCallOriginator groupCallOriginator = (GroupCallOriginator) this.fourthProvider.get();
                GroupListItem groupListHelper = new GroupListItem();
                ESChatEventListener esChatEventListener = (ESChatEventListener) this.fifthProvider.get();
                ChannelSelectorEventListener channelSelectorEventListener = (ChannelSelectorEventListener) this.sixthProvider.get();
                // Arguments keep the read order, with the locally built helper inserted fifth,
                // between the originator and the first listener.
                return new GroupListViewModel(marker, commonUseCase, defaultCalleeUseCase, groupCallOriginator, groupListHelper, esChatEventListener, channelSelectorEventListener);
            }
            case 1: {
                // Reads the six slots in order and passes them to MapUseCase unchanged, so the
                // slot order equals the constructor's parameter order.
                MapController mapController = (MapController) this.firstProvider.get();
                MapSdkObserverUseCase mapSdkObserverUseCase = (MapSdkObserverUseCase) this.secondProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase) this.thirdProvider.get();
                ContactListUseCase contactListUseCase = (ContactListUseCase) this.fourthProvider.get();
                LocationManagerEventListener locationManagerEventListener = (LocationManagerEventListener) this.fifthProvider.get();
                ESChatEventListener esChatEventListener = (ESChatEventListener) this.sixthProvider.get();
                return new MapUseCase(mapController, mapSdkObserverUseCase, commonUseCase, contactListUseCase, locationManagerEventListener, esChatEventListener);
			}
			case 2: {
				// Both GroupListUseCase and ContactListUseCase are passed, from slots four and
				// five; swapping those providers compiles but fails the cast when get() runs.
				DialogHelper dialogHelper = (DialogHelper) this.firstProvider.get();
				CommonUseCase commonUseCase = (CommonUseCase) this.secondProvider.get();
				CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.thirdProvider.get();
				GroupListUseCase groupListUseCase = (GroupListUseCase) this.fourthProvider.get();
				ContactListUseCase contactListUseCase = (ContactListUseCase) this.fifthProvider.get();
				PermissionQueueUseCase permissionQueueUseCase = (PermissionQueueUseCase) this.sixthProvider.get();
				return new CallPermissionHandler(dialogHelper, commonUseCase, callManagerUseCase, groupListUseCase, contactListUseCase, permissionQueueUseCase);
			}
			case 3: {
                // Every get() call returns a new MessageRepo, even though its six dependencies may
                // be shared instances from their own providers.
                MessageServiceApi messageServiceApi = (MessageServiceApi) this.firstProvider.get();
                StateProbe stateProbe = (StateProbe) this.secondProvider.get();
                Dispatcher dispatcher = (Dispatcher) this.thirdProvider.get();
                ConversationThreadUseCase conversationThreadUseCase = (ConversationThreadUseCase) this.fourthProvider.get();
                UiTunables uiTunables = (UiTunables) this.fifthProvider.get();
                RemoteContactMessagingUseCase remoteContactMessagingUseCase = (RemoteContactMessagingUseCase) this.sixthProvider.get();
                return new MessageRepo(messageServiceApi, stateProbe, dispatcher, conversationThreadUseCase, uiTunables, remoteContactMessagingUseCase);
            }
            case 4: {
                // Slot order here begins with PermissionQueueUseCase, the type case 2 reads from
                // its sixth slot, so the two selectors need differently ordered provider lists.
                PermissionQueueUseCase permissionQueueUseCase = (PermissionQueueUseCase) this.firstProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase) this.secondProvider.get();
                ViewStateController viewStateController = (ViewStateController) this.thirdProvider.get();
                OrientationManager orientationManager = (OrientationManager) this.fourthProvider.get();
                LocationUseCase locationUseCase = (LocationUseCase) this.fifthProvider.get();
                // The sixth provider must yield a CoroutineScope, unlike the listener or use-case
                // types it supplies in the other cases.
                kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.sixthProvider.get();
                return new PermissionComponent(permissionQueueUseCase, commonUseCase, viewStateController, orientationManager, locationUseCase, scope);
            }
            case 5: {
                // UiChannelSelectorObserver sits in slot five here but in slot one for the default
                // branch, while AppLifecycleObserver is sixth in both.
                ESChatEventListener esChatEventListener = (ESChatEventListener) this.firstProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase) this.secondProvider.get();
                ChannelCallOriginator channelCallOriginator = (ChannelCallOriginator) this.thirdProvider.get();
                ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.fourthProvider.get();
                UiChannelSelectorObserver uiChannelSelectorObserver = (UiChannelSelectorObserver) this.fifthProvider.get();
                AppLifecycleObserver appLifecycleObserver = (AppLifecycleObserver) this.sixthProvider.get();
                // Here the injected ChannelCallOriginator feeds a use case, whereas
                // DependencyProvider passes one into GroupMemberCallOriginator; neither class
                // builds it itself.
                return new ChannelCallUseCase(esChatEventListener, commonUseCase, channelCallOriginator, channelListUseCase, uiChannelSelectorObserver, appLifecycleObserver);
            }

            default: {
                // Any selector outside 0 to 5, including negatives, lands here. A mistyped
                // selector therefore yields a ChannelSelectionManager or a cast failure, not an
                // error naming the bad value.
                UiChannelSelectorObserver uiChannelSelectorObserver = (UiChannelSelectorObserver) this.firstProvider.get();
                UiTunables uiTunables = (UiTunables) this.secondProvider.get();
                ESChatNavigation esChatNavigation = (ESChatNavigation) this.thirdProvider.get();
                ViewStateController viewStateController = (ViewStateController) this.fourthProvider.get();
                CallManagerUseCase callManagerUseCase = (CallManagerUseCase) this.fifthProvider.get();
                AppLifecycleObserver appLifecycleObserver = (AppLifecycleObserver) this.sixthProvider.get();
                return new ChannelSelectionManager(uiChannelSelectorObserver, uiTunables, esChatNavigation, viewStateController, callManagerUseCase, appLifecycleObserver);

            }
        }
    }


    /**
     * Providers are stored in parameter order and the selector last; nothing checks that the
     * selector and provider types agree.
     */
    public ProviderFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, javax.inject.Provider thirdProvider, javax.inject.Provider fourthProvider, javax.inject.Provider fifthProvider, javax.inject.Provider sixthProvider, int i) {
        this.switching_field = i;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
        this.sixthProvider = sixthProvider;
    }


}
