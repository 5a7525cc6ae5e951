/*
 * Implements a one-argument callback whose behavior is chosen by the integer passed to the
 * constructor, with up to three captured objects kept in untyped fields and cast back inside each
 * branch. Branch 0 refreshes a push-to-talk button from a floor state, and branch 1 copies
 * delivery counts onto a cached message. Branches 2, 4 and 5 configure context-menu items, and
 * branch 3 fills a menu root that includes a branch-4 instance. Any other id handles an expired
 * dwell timer on a channel. Every branch returns kotlin.Unit, so callers use the callback only for
 * its side effects.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.Button;

import app.contacts.ChannelItem2;
import app.contacts.DwellTimer;
import app.core.CommonUseCase;
import app.talnedor.helpers.FragmentAction;
import app.menu.MenuBuilder;
import app.menu.MenuItem2;
import app.messaging.state.MessageDeliveryInfo;
import app.injection.ServiceBinder;
import app.util.StringUtils;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.common.ui.GroupPermissions;
import com.milalia.eptt.android.domain.CallPlaybackUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.domain.channels.RxPriorityManager;
import com.milalia.eptt.android.fragment.TabFragment;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.pttbutton.CallFloorState;
import com.milalia.eptt.android.pttbutton.PttButtonUiState;
import com.milalia.eptt.android.pttbutton.PttButtonUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Merged lambda; {@code $r8$classId} selects which behavior {@link #invoke} runs.
 */
public final class DispatchLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch run by invoke and is fixed at construction. Values 0 to 5 have their own
     * case, and any other value falls through to the dwell-timer branch.
     */
    public final int $r8$classId;
    /**
     * The captured objects' types depend on the branch. For branch 0, for example, f$0 is the
     * PttButtonUseCase, f$1 the Button and f$2 the TabFragment.
     */
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;

    /**
     * Each branch casts the argument and the captured fields to the types it expects. If the id
     * and the captured objects don't match, the first cast fails with ClassCastException.
     */
    @Override
    public final Object invoke(Object p0) {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        // Shared defaults. z and rxMessages start true and are set false by branches 5 and 2 when
        // their conditions fail. channelName stays null unless the dwell branch finds a channel. i
        // stays -1 as the user id when no configuration is loaded.
        boolean z = true;
        boolean rxMessages = true;
        String channelName = null;
        int i = -1;
        Object obj2 = p0;
        switch (this.$r8$classId) {
            case 0:
                CallFloorState it = (CallFloorState) obj2;
                Object obj3 = this.f$0;
                // A null floor state throws here, before it can reach getUiState.
                Intrinsics.checkNotNull(it);
                PttButtonUiState uiState = ((PttButtonUseCase) obj3).getUiState(it);
                // The UI state comes from the use case and is then pushed to the button and the
                // fragment in one call.
                TabFragment.updatePttButtonUi((Button) this.f$1, (TabFragment) this.f$2, uiState);
                return unitObject;
            case 1:
                List msgList = (List) obj2;
                ArrayList arrayList = (ArrayList) this.f$0;
                // Linear search for the first cached message whose mid equals the delivery info's
                // mid. obj2 ends as null when nothing matches.
                Iterator it2 = arrayList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        obj2 = null;
                        break;
                    } else {
                        obj2 = it2.next();
                        if (((Message2) obj2).mid == ((MessageDeliveryInfo) this.f$1).mid) {
                            break;
                        }
                    }
                }
                Message2 message2 = (Message2) obj2;
                MessageRepo messageRepo = (MessageRepo) this.f$2;
                if (message2 != null) {
                    // The search loop kept only the element, so its position is looked up again
                    // before the list slot is written.
                    int iIndexOf = arrayList.indexOf(message2);
                    // The counts are written onto the found object itself, so the element already
                    // held in the list carries them even if the set below is skipped.
                    message2.total = ((MessageDeliveryInfo) this.f$1).total;
                    message2.received = ((MessageDeliveryInfo) this.f$1).received;
                    message2.opened = ((MessageDeliveryInfo) this.f$1).opened;
                    // The index must also be below the size of the repository's message list. For
                    // example, index 5 against a repository list of 3 skips the set and the log,
                    // although the counts were already copied.
                    if (iIndexOf > -1 && iIndexOf < messageRepo.getMessageList().size()) {
                        arrayList.set(iIndexOf, message2);
                        int i2 = message2.total;
                        int i3 = message2.received;
                        int i4 = message2.opened;
                        StringBuilder StringBuilderBuildTwoIntMessage = StringUtils.buildTwoIntMessage("updateMessageDeliveryStatus : messIndex=", iIndexOf, " upDatedMessTotal=", i2, " upDatedMessReceived=");
                        StringBuilderBuildTwoIntMessage.append(i3);
                        StringBuilderBuildTwoIntMessage.append(" upDateMessOpened=");
                        StringBuilderBuildTwoIntMessage.append(i4);
                        Debugger.i("MESSREPO", StringBuilderBuildTwoIntMessage.toString());
                    }
                    return unitObject;
                }
                // No message with that mid: the delivery info's context id is logged beside the
                // repository's conversation id so the two can be compared.
                long context_id = ((MessageDeliveryInfo) this.f$1).contextId;
                StringBuilder sb = new StringBuilder();
                sb.append("updateMessageDeliveryStatus : can't find mess cxtId=");
                sb.append(context_id);
                sb.append(" activeCxtId=");
                long j = messageRepo.getConversationId();
                sb.append(j);
                Debugger.i("MESSREPO", sb.toString());
                return unitObject;
            case 2:
                final MenuItem2 context_menu = (MenuItem2) obj2;
                Intrinsics.checkNotNullParameter(context_menu, "$this$context_menu");
                context_menu.id = 2131297159;
                context_menu.titleRes = 2131886933;
                // A disconnected use case always disables the item. When connected, the item is
                // enabled if the contact in f$1 receives messages, or else if any contact in the
                // list f$2 does. An empty list gives false.
                if (((CommonUseCase) this.f$0).isConnected()) {
                    if (((ContactList.Entry) this.f$1).rxMessages) {
                        context_menu.enabled = true;
                        return unitObject;
                    }
                    ArrayList arrayList2 = (ArrayList) this.f$2;
                    if (!arrayList2.isEmpty()) {
                        // Breaking on the first receiving contact leaves rxMessages true, and
                        // running out of contacts sets it false. For example, entries [false,
                        // true] enable the item, while [false, false] do not.
                        Iterator it3 = arrayList2.iterator();
                        while (true) {
                            if (it3.hasNext()) {
                                if (((ContactList.Entry) it3.next()).rxMessages) {
                                    break;
                                }
                            } else {
                                rxMessages = false;
                                break;
                            }
                        }
                    } else {
                        rxMessages = false;
                    }
                    context_menu.enabled = rxMessages;
                    return unitObject;
                }
                context_menu.enabled = false;
                return unitObject;
            case 3:
                MenuBuilder root = (MenuBuilder) obj2;
                Intrinsics.checkNotNullParameter(root, "$this$root");
                final CommonUseCase commonUseCase = (CommonUseCase) this.f$0;
                // The configuration may be null. In that case the user id stays -1 and the
                // username stays null, and both are still passed on.
                Configuration configuration = commonUseCase.configurationManager.getConfiguration();
                if (configuration != null) {
                    i = configuration.userId;
                }
                Configuration configuration2 = commonUseCase.configurationManager.getConfiguration();
                final String str = configuration2 != null ? configuration2.username : null;
                final GroupList.Entry entry = (GroupList.Entry) this.f$2;
                // The first item is a FragmentAction built from the member, the own user id, the
                // username and the group.
                root.add(new FragmentAction((GroupMemberList.Entry) this.f$1, i, str, entry));
                // The argument order matters: branch 4 reads f$0 as the use case, f$1 as the group
                // and f$2 as the username.
                root.add(new DispatchLambda(commonUseCase, entry, str, 4));
                return unitObject;
            case 4:
                MenuItem2 context_menu2 = (MenuItem2) obj2;
                Intrinsics.checkNotNullParameter(context_menu2, "$this$context_menu");
                context_menu2.id = 2131297033;
                context_menu2.titleRes = 2131887242;
                // The item is enabled only if feature 4 is present and the group is not
                // restricted. On top of that, the group must either have type 0, or have
                // visibilityOption set with an owner that matches the username under
                // kotlin.text.StringsKt.c.
                context_menu2.enabled = ((CommonUseCase) this.f$0).hasFeature(4) && ((((GroupList.Entry) this.f$1).visibilityOption && kotlin.text.StringsKt.equals(((GroupList.Entry) this.f$1).getOwner(), (String) this.f$2, true)) || ((GroupList.Entry) this.f$1).groupType == 0) && !GroupPermissions.isRestricted((GroupList.Entry) this.f$1);
                return unitObject;
            case 5:
                MenuItem2 context_menu3 = (MenuItem2) obj2;
                Intrinsics.checkNotNullParameter(context_menu3, "$this$context_menu");
                context_menu3.id = 2131296994;
                context_menu3.titleRes = 2131887170;
                // A null or non-positive registration state leaves enabled false without checking
                // recordings.
                Number numF = ((CommonUseCase) this.f$0).getRegistrationState();
                z = false;
                if (numF != null && numF.intValue() > 0) {
                    BaseCallEntry callEntry = (BaseCallEntry) this.f$1;
                    Boolean boolIsCallRecordingAvailable = null;
                    // The recorder is reached through the static service binder. If the service is
                    // unbound or any link in the chain is null, availability stays null and counts
                    // as false.
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            ESChatManager manager = binder.service.chatManager;
                            if (manager != null) {
                                RecordingCallPlayer player = manager.recorder;
                                if (player != null) {
                                    boolIsCallRecordingAvailable = player.player.hasRecordedTalkBursts(callEntry);
                                }
                            }
                        }
                    }
                    boolean z2 = false;
                    if (boolIsCallRecordingAvailable != null ? boolIsCallRecordingAvailable.booleanValue() : false) {
                        GroupList.Entry entry2 = (GroupList.Entry) this.f$2;
                        // Even with recorded talk bursts, a group whose groupType is 3 disables
                        // the item. A null group does not.
                        if (!(entry2 != null && entry2.groupType == 3)) {
                            z2 = true;
                        }
                    }
                    z = z2;
                }
                context_menu3.enabled = z;
                return unitObject;
            default:
                DwellTimer dwellTimer = (DwellTimer) obj2;
                Intrinsics.checkNotNullParameter(dwellTimer, "$this$DwellTimer");
                RxPriorityManager rxPriorityManager = (RxPriorityManager) this.f$0;
                rxPriorityManager.getClass();
                Debugger.i("CHLUC.RXPM", "dwell timer expired");
                ESChatChannel$RxState eSChatChannel$RxState = ChannelListUseCase.defaultRxState;
                ChannelListUseCase channelListUseCase = (ChannelListUseCase) this.f$1;
                // The dwell state is cleared and the timer that fired is cancelled before the
                // channel map is touched.
                channelListUseCase.updateDwellState(null);
                dwellTimer.cancel();
                ConcurrentHashMap channelMap = channelListUseCase.channelMap;
                com.milalia.eptt.core.common.List.Entry listEntry = ((ChannelItem2) this.f$2).listEntry;
                // The channel is looked up again in the map by the expired channel's id, and the
                // timer reference is cleared on that instance. An id missing from the map is
                // tolerated.
                ChannelItem2 expiredChannel = (ChannelItem2) channelMap.get(listEntry.id);
                if (expiredChannel != null) {
                    expiredChannel.dwellTimer = null;
                }
                rxPriorityManager.logState("setupImplicitDwell dwell expired");
                // After expiry, the call of the best transmit candidate, if there is one, decides
                // what happens next. A call that should dwell starts a dwell on its channel;
                // otherwise a receiving call triggers a reselection from the rx queue.
                ChannelItem2 channelItemPeekBestTx = rxPriorityManager.peekBestTx();
                ActiveCall activeCall;
                if (channelItemPeekBestTx != null && (activeCall = channelItemPeekBestTx.call) != null) {
                    ChannelItem2 channelForCall = channelListUseCase.getChannelForCall(activeCall);
                    Integer numValueOf = channelForCall != null ? Integer.valueOf(channelForCall.listEntry.id) : null;
                    ChannelItem2 channelForCall2 = channelListUseCase.getChannelForCall(activeCall);
                    if (channelForCall2 != null) {
                        channelName = channelForCall2.getDisplayName();
                    }
                    // The display name goes through PlatformLog.beSensitive before logging. The id
                    // and the name are both null when the call has no channel.
                    String strBeSensitive = PlatformLog.beSensitive(channelName);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("dwell expired select tx next on ");
                    sb2.append(numValueOf);
                    sb2.append(",name=");
                    sb2.append(strBeSensitive);
                    Debugger.i("CHLUC.RXPM", sb2.toString());
                    if (!channelListUseCase.shouldDwell(activeCall)) {
                        if (activeCall.isReceiving()) {
                            rxPriorityManager.updateRxSelection(rxPriorityManager.rxQueue, false);
                        }
                    } else {
                        ChannelItem2 channelForCall3 = channelListUseCase.getChannelForCall(activeCall);
                        if (channelForCall3 != null) {
                            channelListUseCase.dwell(channelForCall3);
                        }
                    }
                }
                // The expired channel is notified on every path, including when there is no next
                // candidate.
                channelListUseCase.notifyChannelUpdate(listEntry.id, "implicit dwell expired");
                return unitObject;
        }
    }

    /**
     * Stores the captures in order as f$0 to f$2; i picks the branch.
     */
    public DispatchLambda(Object obj, Object obj2, Object obj3, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
    }

    /**
     * Builds a branch-5 menu configurer. The call entry goes to f$1 and the group entry, which may
     * be null, goes to f$2, matching what branch 5 reads.
     */
    public DispatchLambda(CommonUseCase commonUseCase, CallPlaybackUseCase playbackUseCase, BaseCallEntry callEntry,
            GroupList.Entry groupEntry) {
        this.$r8$classId = 5;
        this.f$0 = commonUseCase;
        this.f$1 = callEntry;
        this.f$2 = groupEntry;
    }
}
