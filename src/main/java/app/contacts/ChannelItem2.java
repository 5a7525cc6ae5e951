package app.contacts;

import app.channel.core.TxChannelController;
import app.tunables.UiTunables;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.model.ESChatChannel$RxState;
import com.milalia.eptt.android.model.ESChatChannel$TxState;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;

import java.util.Arrays;
import java.util.HashSet;

/**
 * One channel of the channel list: a group entry with its call, RX and TX state, dwell timer and
 * row flags. ChannelListUseCase keeps one per group id in its channel map and rebuilds it (copying
 * the state) when the group entry changes; the list rows, menus and call code read it.
 * Group type 6 is a contact's channel (its uid the contact); id -3 is the ad hoc channel, the one
 * ChannelListUseCase.addAdhocCallToChannel makes for an ad hoc call (getAdhocChannel).
 */
public final class ChannelItem2 {
    public final GroupList.Entry entry;
    /** The same entry as {@link #entry}, under the names the menu, selector and sort code use. */
    public final GroupList.Entry group;
    public final GroupList.Entry channel;
    public final List.Entry listEntry;

    public ActiveCall call;
    public ESChatChannel$RxState rxState;
    public ESChatChannel$TxState txState;
    public DwellTimer dwellTimer;
    public boolean rxMessages;
    public boolean hasUnreadMessages;
    public boolean rxPending;
    public boolean txPending;
    public boolean txCsmPending;
    public final UiTunables uiTunables;
    public final UiTunables tunables;
    public final TxChannelController currentTx;
    public boolean emergencyFlag;
    /**
     * An emergency call came in on this channel while the channel selector was attached: TX moves
     * here once the floor goes idle or is taken (CallEventHandler's checkCsmTx clears it).
     */
    public boolean emergencyPending;
    /** The channel's call is attached and up (set with the call, cleared when the ended call is detached). */
    public boolean callActive;
    public boolean txOnly;
    public boolean holdsEmergency;
    public boolean ending;
    public boolean removed;
    public boolean pinned;

    /** Left out of the visible list by a filter; the item stays in the map. */
    public boolean hidden;
    /** An ad hoc channel whose contact has left the contact list. */
    public boolean removedFromList;
    public final boolean searchResult;
    public final boolean divider;
    /** No long-press menu: the divider row has none. */
    public final boolean menuDisabled;
    /**
     * Floor states (see FloorState: 0 idle, 1 requesting, 2 transmitting, 3 another talker) in
     * which this channel's call lets TX move to another channel at once; in the others the move
     * waits until the floor is released.
     */
    public final HashSet txReleasableFloorStates;

    public ChannelItem2(GroupList.Entry entry, ActiveCall call, ESChatChannel$RxState rxState, ESChatChannel$TxState txState,
                        DwellTimer dwellTimer, boolean rxMessages, boolean hasUnreadMessages, boolean rxPending,
                        boolean txPending, boolean txCsmPending, UiTunables uiTunables, TxChannelController currentTx,
                        boolean emergencyFlag, boolean txOnly, boolean holdsEmergency, boolean ending, boolean removed,
                        boolean pinned) {
        this(entry, call, rxState, txState, dwellTimer, rxMessages, hasUnreadMessages, rxPending, txPending, txCsmPending,
                uiTunables, currentTx, emergencyFlag, txOnly, holdsEmergency, ending, removed, pinned, false, false);
    }

    /**
     * The short form: defaults has a bit set for each argument left at its default (bit 1 call,
     * 2 rxState, 3 txState, 5 rxMessages, 6 hasUnreadMessages, 13 searchResult, 14 divider); the
     * other fields start empty.
     */
    public ChannelItem2(GroupList.Entry entry, ActiveCall call, ESChatChannel$RxState rxState, ESChatChannel$TxState txState,
                        boolean rxMessages, boolean hasUnreadMessages, UiTunables uiTunables, TxChannelController currentTx,
                        boolean searchResult, boolean divider, int defaults) {
        this(entry, (defaults & 2) != 0 ? null : call, (defaults & 4) != 0 ? null : rxState,
                (defaults & 8) != 0 ? null : txState, null, (defaults & 32) == 0 && rxMessages,
                (defaults & 64) == 0 && hasUnreadMessages, false, false, false, uiTunables, currentTx, false, false, false,
                false, false, false, (defaults & 8192) == 0 && searchResult, (defaults & 16384) == 0 && divider);
    }

    private ChannelItem2(GroupList.Entry entry, ActiveCall call, ESChatChannel$RxState rxState, ESChatChannel$TxState txState,
                         DwellTimer dwellTimer, boolean rxMessages, boolean hasUnreadMessages, boolean rxPending,
                         boolean txPending, boolean txCsmPending, UiTunables uiTunables, TxChannelController currentTx,
                         boolean emergencyFlag, boolean txOnly, boolean holdsEmergency, boolean ending, boolean removed,
                         boolean pinned, boolean searchResult, boolean divider) {
        this.entry = entry;
        this.group = entry;
        this.channel = entry;
        this.listEntry = entry;
        this.call = call;
        this.rxState = rxState;
        this.txState = txState;
        this.dwellTimer = dwellTimer;
        this.rxMessages = rxMessages;
        this.hasUnreadMessages = hasUnreadMessages;
        this.rxPending = rxPending;
        this.txPending = txPending;
        this.txCsmPending = txCsmPending;
        this.uiTunables = uiTunables;
        this.tunables = uiTunables;
        this.currentTx = currentTx;
        this.emergencyFlag = emergencyFlag;
        this.txOnly = txOnly;
        this.holdsEmergency = holdsEmergency;
        this.ending = ending;
        this.removed = removed;
        this.pinned = pinned;
        this.searchResult = searchResult;
        this.divider = divider;
        this.menuDisabled = divider;
        this.txReleasableFloorStates = new HashSet(Arrays.asList(0, 3));
    }

    /** The attached call (Kotlin callers read it as activeCall). */
    public final ActiveCall getActiveCall() {
        return call;
    }

    /** The attached call, as the channel screens name it. */
    public final ActiveCall getSession() {
        return call;
    }

    /**
     * Whether this is the TX channel the user picked: the group id the TX controller keeps (mirrored
     * to the "TxChannel" preference on every user-driven TX selection). Read when a dwell expires:
     * a user-selected channel is never set back to APP selection.
     */
    public final boolean isUserSelected() {
        return currentTx != null && currentTx.txChannelId.get() == entry.id;
    }

    public final boolean hasActiveCall() {
        return isActive();
    }

    public final boolean isGroup() {
        return isGroupChannel();
    }

    /** TX is off on this channel: it is only monitored (Kotlin callers read it as txDisabled). */
    public final boolean getTxDisabled() {
        return isMonitored();
    }

    /** The channel's dwell timer (Kotlin callers read and set it as dwellTime). */
    public final DwellTimer getDwellTime() {
        return dwellTimer;
    }

    public final void setDwellTime(DwellTimer dwellTime) {
        this.dwellTimer = dwellTime;
    }

    /** A receive or transmit request is pending on the channel (it is being keyed or received). */
    public final boolean hasActivity() {
        return rxPending || txPending || txCsmPending;
    }

    public final String getName() {
        return entry.getName();
    }

    /** The network's display name when the group has one, else the group name. */
    public final boolean hasDisplayName() {
        String name = entry.networkDisplayName;
        return name != null && name.length() != 0;
    }

    public final String getDisplayName() {
        return hasDisplayName() ? entry.networkDisplayName : entry.getName();
    }

    public final String displayName() {
        return getDisplayName();
    }

    public final boolean isAdhoc() {
        return entry.id == -3;
    }

    public final boolean isGroupChannel() {
        return !isAdhoc();
    }

    /** The channel of an ad hoc call (the one kind that is not a group channel). */
    public final boolean isCallChannel() {
        return isAdhoc();
    }

    /** Ad hoc channels and channels made up for a call to a group outside the list. */
    public final boolean isTemporary() {
        return isAdhoc() || entry.id < 0;
    }

    /** A call is attached, whatever its state. */
    public final boolean isInCall() {
        return call != null;
    }

    /** The attached call is up. */
    public final boolean isActive() {
        ActiveCall activeCall = call;
        return activeCall != null && activeCall.isActive();
    }

    public final boolean isTalking() {
        ActiveCall activeCall = call;
        return activeCall != null && activeCall.isActive() && activeCall.getParticipant() != null;
    }

    public final boolean isEmergencyActive() {
        ActiveCall activeCall = call;
        return emergencyFlag || (activeCall != null && activeCall.isEmergency());
    }

    /**
     * The group's rx priority is a score (RxPriorityManager.getScore gives a call on the group its
     * priority; 0 is what a call with no group scores): any priority above 0 ranks the channel.
     */
    public final boolean isHighPriority() {
        return entry.priority > 0;
    }

    public final void setTxState(ESChatChannel$TxState txState) {
        this.txState = txState;
    }

    public final boolean isSelectedTx() {
        return txState == ESChatChannel$TxState.SELECTED || txState == ESChatChannel$TxState.MONITOR_ONLY_SELECTED;
    }

    public final boolean isTxSelected() {
        return isSelectedTx();
    }

    /** This is the TX channel (CallEventHandler's csm emergency and dwell checks). */
    public final boolean isTx() {
        return isSelectedTx();
    }

    public final boolean isSelected() {
        return isSelectedTx();
    }

    public final boolean isMonitored() {
        return txState == ESChatChannel$TxState.MONITOR_ONLY || txState == ESChatChannel$TxState.MONITOR_ONLY_SELECTED;
    }

    public final boolean isReadOnly() {
        return entry.listenOnly;
    }

    /** A call may be started on this channel. */
    public final boolean isCallable() {
        return entry.canInitiate && !entry.listenOnly;
    }

    public final boolean canChangeRxState() {
        return entry.blockable;
    }

    /** A change of RX or TX selection is on its way to the server. */
    public final boolean isLoading() {
        return rxPending || txPending;
    }

    /** The call is set up but its audio has not started yet. */
    public final boolean isBuffering() {
        ActiveCall activeCall = call;
        return activeCall != null && !activeCall.isActive();
    }

    /** On a touch screen the list's PTT button talks while it is held down. */
    public static boolean isPttHoldMode() {
        return PlatformTunablesHelper.tunables().hasTouchScreen;
    }

    public final boolean usesPttTouch() {
        return isActive() || isSelectedTx();
    }

    public final boolean isPttEnabled() {
        return isCallable() && !isMonitored();
    }

    /** The message icon shows for channels that take messages. */
    public final boolean showSecondaryIcon() {
        return rxMessages;
    }

    public final int getSecondaryIconRes() {
        return hasUnreadMessages ? R.drawable.ic_message_unread : R.drawable.ic_message_read;
    }

    public final int getIconRes() {
        if (isEmergencyActive()) {
            return R.drawable.ic_warning_24dp;
        }
        return isAdhoc() ? R.drawable.ic_tab_contacts : R.drawable.ic_tab_channels;
    }

    public final int getStatusTextRes() {
        if (isMonitored() || entry.listenOnly) {
            return R.string.ptt_state_listen_only;
        }
        // The user's own talk (floor position 2) reads as the PTT button's FLOOR_GRANTED label.
        if (call != null && call.getPosition() == 2) {
            return R.string.ptt_state_talk;
        }
        if (isTalking()) {
            return R.string.ptt_state_floor_taken;
        }
        if (isActive() || isSelectedTx()) {
            return R.string.ptt_state_push_to_talk;
        }
        return R.string.idle;
    }

    public final int getStatusColorRes() {
        if (isEmergencyActive()) {
            return R.color.perimeter_red;
        }
        if (isTalking()) {
            return R.color.eptt_amber_500;
        }
        return isActive() ? R.color.eptt_green_500 : R.color.custom_text_disabled;
    }

    public final int getBackgroundRes() {
        if (isEmergencyActive()) {
            return R.drawable.status_dot_red;
        }
        if (isTalking()) {
            return R.drawable.status_dot_amber;
        }
        if (isActive()) {
            return R.drawable.status_dot_green;
        }
        return R.drawable.status_dot_plain;
    }

    public final int getRxButtonRes() {
        ESChatChannel$RxState state = rxState;
        if (state == null) {
            return R.drawable.ic_speaker;
        }
        switch (state) {
            case SINGLE_CHANNEL_MODE:
                return R.drawable.volume_up_24px;
            case DISABLED:
                return R.drawable.ic_baseline_remove_circle_24;
            case INITIATE_ONLY:
                return R.drawable.ic_locked;
            default:
                return R.drawable.ic_speaker;
        }
    }

    /** The square (stop) ends a running call; otherwise the colour follows the TX state. */
    public final int getPttButtonRes() {
        if (isActive()) {
            return R.drawable.square;
        }
        ESChatChannel$TxState state = txState;
        if (state == ESChatChannel$TxState.SELECTED || state == ESChatChannel$TxState.MONITOR_ONLY_SELECTED) {
            return R.drawable.ptt_button_green;
        }
        if (state == ESChatChannel$TxState.DWELL_TIMER_ACTIVE) {
            return R.drawable.ptt_button_waiting;
        }
        return R.drawable.ptt_button_grey;
    }

    @Override
    public String toString() {
        return "ChannelItem(id=" + entry.id + ", rx=" + rxState + ", tx=" + txState + ", call=" + call + ", dwell="
                + dwellTimer + ", pending=" + rxPending + "/" + txPending + ", removed=" + removed + ")";
    }
}
