/*
 * Decides whether a push-to-talk call can start or whether the talk button may be pressed, and
 * then originates the call. It reads six use-case fields through getters that throw Kotlin's
 * uninitialized-property exception while a field is still null. Capability 23 splits the
 * behaviour: with it, decisions use the channel list's transmit channel, and without it they use
 * the default callee. startCall first tries originateCallToSelectedEntries, which returns false
 * here and is overridden by subclasses, then falls back to a transmit-channel call or a
 * default-callee call. Call-count limits come from StateNames.getMaxCalls().
 */
package app.call.originate;

import app.contacts.CallEndedEvent;
import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.injection.TextHelpers;
import app.util.StringUtils;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import state.StateNames;
import app.support.BaseState;
import app.tunables.UiTunables;

public abstract class CallOriginator {
    /**
     * The six use-case fields are public and assigned from outside; any getter or method that
     * reads one while it is unassigned fails with UninitializedPropertyAccessException.
     */
    public CommonUseCase commonUseCase;
    public DefaultCalleeUseCase defaultCallee;
    public CallManagerUseCase callManager;
    public ContactListUseCase contactListUseCase;
    public ChannelListUseCase channelListUseCase;
    public GroupListUseCase groupListUseCase;

    /** Returns true if the feature is enabled and any current call is connected. */
    public final boolean isCallActive() {
        // The result is discarded; the call only makes the method fail early when
        // channelListUseCase is unset.
        getChannelListUseCase();
        boolean enabled = UiTunables.isEnabled();
        if (enabled) {
            // getCalls() is called statically, so getCallManager() here serves only as the unset
            // check.
            getCallManager();
            ActiveCall[] calls = CallManagerUseCase.getCalls();
            if (calls != null) {
                for (ActiveCall call : calls) {
                    if (call.state.isConnected()) {
                        return true;
                    }
                }
                // A non-null array with no connected call, including an empty one, gives false,
                // and a null array reaches the same result below.
                return false;
            }
        }
        return false;
    }

    /**
     * Builds the request from either a group or a list of contact ids. For a group, the entry is
     * looked up by groupId only when it is positive and otherwise stays null, while
     * selectedGroupId is passed on separately. For contacts, ids without an entry are skipped, so
     * ids {5, 9} where only 5 exists give one contact and one participant. Both lists stay null
     * for a group selection or when no ids are given.
     */
    public CallEndedEvent createCallRequest(boolean isSelectionAGroup, int selectedGroupId, boolean isEmergency, int[] selectedContacts, int groupId) {
        ArrayList contactsList = null;
        ArrayList participants = null;
        GroupList.Entry groupEntry = null;
        if (isSelectionAGroup) {
            if (groupId > 0) {
                GroupListUseCase groupListUseCase = this.groupListUseCase;
                if (groupListUseCase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("groupListUseCase");
                    // The helper always throws; this throw null only marks the branch as ending
                    // for the compiler.
                    throw null;
                }
                groupEntry = groupListUseCase.getGroupEntryByGid(groupId);
            }
        } else if (selectedContacts != null && selectedContacts.length != 0) {
            contactsList = new ArrayList<>(selectedContacts.length);
            participants = new ArrayList<>();
            for (int userId : selectedContacts) {
                ContactListUseCase contactListUseCase = this.contactListUseCase;
                if (contactListUseCase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactListUseCase");
                    throw null;
                }
                ContactList.Entry entry = contactListUseCase.getContactEntry(userId);
                if (entry != null) {
                    contactsList.add(entry);
                    Participant participant = new Participant();
                    participant.userId = userId;
                    participant.name = entry.username;
                    participant.firstName = entry.firstName;
                    participant.lastName = entry.lastName;
                    participants.add(participant);
                }
            }
        }
        // The remaining positional arguments are fixed literals; selectedGroupId is passed both
        // directly and through BaseState.isActionAllowed with a null first argument.
        return new CallEndedEvent(false, selectedGroupId, 0, BaseState.isActionAllowed(null, selectedGroupId), isEmergency, isSelectionAGroup, contactsList, groupEntry, participants, false, null, true, 0, null, 12800);
    }

    /**
     * Each getter returns its field or throws, so callers never receive a null use case.
     */
    public final CallManagerUseCase getCallManager() {
        CallManagerUseCase callManager = this.callManager;
        if (callManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callManager");
            throw null;
        }
        return callManager;
    }

    /**
     * canStartCallChannelMode already requires capability 23, so the two sides never both apply:
     * with the capability only the channel check counts, and without it the call needs no active
     * media and a default callee.
     */
    public boolean canStartCall() {
        return canStartCallChannelMode() || !getCommonUseCase().hasCapability(23) && !getCallManager().isMediaActive() && getDefaultCallee().hasDefaultCallee();
    }

    /**
     * Every read goes back to getTxChannel(), so the logged values and the decision are computed
     * separately. The result is true only with capability 23, a set transmit channel that is not
     * active, a group that can initiate, and a call count below getMaxCalls(); for example, a
     * maximum of 2 with 2 calls gives false.
     */
    public final boolean canStartCallChannelMode() {
        ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
        boolean isTxSet = getChannelListUseCase().hasTxChannel();
        ChannelItem2 txChannel2 = getChannelListUseCase().getTxChannel();
        boolean isTxNotActive = !(txChannel2 != null && txChannel2.isActive());
        ChannelItem2 txChannel3 = getChannelListUseCase().getTxChannel();
        boolean txCanInitiate = txChannel3 != null && txChannel3.group != null && txChannel3.group.canInitiate;
        boolean hasAavailabeCallSlot = getCallManager().getCallCount() < StateNames.getMaxCalls();
        StringBuilder builder = new StringBuilder("canStartCallChannelMode txChannel=");
        builder.append(txChannel);
        builder.append(",isTxSet=");
        builder.append(isTxSet);
        builder.append(",isTxNotActive=");
        StringUtils.appendBools(builder, isTxNotActive, ",txCanInitiate=", txCanInitiate, ",availableCallSlots=");
        Debugger.i("OGC", builder.append(hasAavailabeCallSlot).toString());
        // The decision repeats the logged checks instead of reusing them.
        boolean res = false;
        if (getChannelListUseCase().hasTxChannel()) {
            ChannelItem2 txChannel4 = getChannelListUseCase().getTxChannel();
            if (txChannel4 == null || !txChannel4.isActive()) {
                ChannelItem2 txChannel5 = getChannelListUseCase().getTxChannel();
                res = txChannel5 != null && txChannel5.group != null && txChannel5.group.canInitiate && getCallManager().getCallCount() < StateNames.getMaxCalls();
            }
        }
        if (getCommonUseCase().hasCapability(23) && res) {
            return true;
        }
        return false;
    }

    public final ChannelListUseCase getChannelListUseCase() {
        ChannelListUseCase channelListUseCase = this.channelListUseCase;
        if (channelListUseCase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("channelListUseCase");
            throw null;
        }
        return channelListUseCase;
    }

    public final CommonUseCase getCommonUseCase() {
        CommonUseCase commonUseCase = this.commonUseCase;
        if (commonUseCase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("commonUseCase");
            throw null;
        }
        return commonUseCase;
    }

    public final DefaultCalleeUseCase getDefaultCallee() {
        DefaultCalleeUseCase defaultCallee = this.defaultCallee;
        if (defaultCallee == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultCallee");
            throw null;
        }
        return defaultCallee;
    }

    public boolean isPttPressable() {
        // With capability 23 the result is true when a channel call can start or while the
        // transmit channel is active, and false when the channel is missing or idle and cannot
        // start.
        if (getCommonUseCase().hasCapability(23)) {
            if (canStartCallChannelMode()) {
                return true;
            }
            ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
            if (txChannel == null || !txChannel.isActive()) {
                return false;
            }
        } else {
            // The default contact and group are read statically, so getDefaultCallee() here only
            // checks that the field is set.
            getDefaultCallee();
            boolean hasDefaultContact = DefaultCalleeUseCase.getDefaultContact() != null;
            boolean hasDefaultGroup = DefaultCalleeUseCase.getDefaultGroup() != null;
            GroupList.Entry defaultGroup = DefaultCalleeUseCase.getDefaultGroup();
            boolean canInitiateToDefaultGroup = defaultGroup != null && defaultGroup.canInitiate;
            Debugger.i("OGC", StringUtils.buildBoolMessage("isPttPressable defaultCallee:c=", hasDefaultContact, ",g=", hasDefaultGroup, ",canInitiateToDefaultGroup=").append(canInitiateToDefaultGroup).toString());
            // Without capability 23, a default contact or a default group that can initiate is required.
            if (DefaultCalleeUseCase.getDefaultContact() == null && DefaultCalleeUseCase.getDefaultGroup() == null) {
                return false;
            }
            // A default contact alone suffices, while a default group must also allow initiating.
            if (hasDefaultContact) {
                return true;
            }
            GroupList.Entry defaultGroup2 = DefaultCalleeUseCase.getDefaultGroup();
            if (defaultGroup2 == null || !defaultGroup2.canInitiate) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null calls array counts as no calls. With a maximum of 4 and 4 calls the result is false
     * before the ad hoc check, which runs only when withCheckMediaState is true.
     */
    public final boolean canOriginateNewCall(boolean withCheckMediaState) {
        ActiveCall[] calls = getCallManager().getCalls();
        if (calls != null && calls.length >= StateNames.getMaxCalls()) {
            return false;
        }
        if (withCheckMediaState && getCallManager().isAdhocCallActive()) {
            return false;
        }
        return true;
    }

    public final boolean makeDefaultCalleeCallIfApplicable() {
        // Originates only when a default callee exists and no ad hoc call is active; the last
        // logged value is the calls array.
        boolean canCallTo = getDefaultCallee().hasDefaultCallee() && !getCallManager().isAdhocCallActive();
        boolean hasDefaultCallee2 = getDefaultCallee().hasDefaultCallee();
        ActiveCall[] calls = getCallManager().getCalls();
        Debugger.i("OGC", StringUtils.buildBoolMessage("makeDefaultCalleeCallIfApplicable ", canCallTo, " isSet=", hasDefaultCallee2, ",isAdhocCallActive=").append(calls).toString());
        if (!canCallTo) {
            return false;
        }
        getCallManager().originateDefaultCall();
        return true;
    }

    /**
     * The base version originates nothing, so startCall always reaches its fallback unless a
     * subclass overrides this.
     */
    public boolean originateCallToSelectedEntries() {
        Debugger.i("OGC", "originateCallToSelectedEntries false");
        return false;
    }

    public final boolean originateTxCall() {
        boolean isTxSet = getChannelListUseCase().hasTxChannel();
        ChannelItem2 txChannel = getChannelListUseCase().getTxChannel();
        // The log reads txChannel.group.id whenever the channel is non-null.
        Debugger.i("OGC", "originateTxCall " + isTxSet + " " + String.valueOf(txChannel != null ? Integer.valueOf(txChannel.group.id) : null));
        ChannelItem2 txChannel2 = getChannelListUseCase().getTxChannel();
        // A call starts only for a present, inactive and callable channel, and the returned flag
        // tells whether originateGroupCall was invoked.
        boolean canOriginate = txChannel2 != null && !txChannel2.isActive() && txChannel2.isCallable();
        if (canOriginate) {
            getCallManager().originateGroupCall(txChannel2.group, "tx call");
        }
        return canOriginate;
    }

    public boolean startCall() {
        boolean originated = originateCallToSelectedEntries();
        if (!originated) {
            // Capability 23 selects the transmit-channel path; otherwise the default-callee path
            // is used.
            originated = getCommonUseCase().hasCapability(23) ? originateTxCall() : makeDefaultCalleeCallIfApplicable();
        }
        TextHelpers.debugInfoBoolean("startCall ", "OGC", originated);
        return originated;
    }

    @Override
    public String toString() {
        // The same string serves as the log tag in this class.
        return "OGC";
    }
}
