/*
 * Chooses between an ad hoc call to one selected group member and, when no member is selected, a
 * call through the group or channel originators passed to the constructor. The member path reaches
 * the call manager through the bound chat service and then clears selectedMember, so each
 * selection yields one attempt. createCallRequest builds the contact list from recentMember, not
 * selectedMember. Capability 23 decides which delegate answers canStartCall: the channel
 * originator when present, the group originator when absent.
 */
package app.call.originate;

import app.contacts.CallEndedEvent;
import app.core.CommonUseCase;
import app.injection.ServiceBinder;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Handles the logic for starting a call to a selected group member, falling back to
 * group or channel calls.
 */
public final class GroupMemberCallOriginator extends CallOriginator {

    /**
     * Source of the single contact placed in each call request; when null, that contact keeps its
     * default id and username.
     */
    public GroupMemberList.Entry recentMember;

    public GroupMemberList.Entry selectedMember;
    public final CommonUseCase common;

    public final GroupCallOriginator groupOriginator;
    public final ChannelCallOriginator channelOriginator;

    public GroupMemberCallOriginator(@NotNull CommonUseCase common, @NotNull GroupCallOriginator orgCallGrpUsc, @NotNull ChannelCallOriginator orgCallChlUsc) {
        this.common = common;
        this.groupOriginator = orgCallGrpUsc;
        this.channelOriginator = orgCallChlUsc;

    }

    @Override
    public CallEndedEvent createCallRequest(boolean emergency, int originatingSource, boolean isCandidateBoardingNotify, int[] priority, int eptt_priority) {
        CallEndedEvent event = super.createCallRequest(emergency, originatingSource, isCandidateBoardingNotify, priority, eptt_priority);
        ArrayList<ContactList.Entry> contacts = new ArrayList<>();
        // Exactly one contact is always added, even when recentMember is null.
        ContactList.Entry contact = new ContactList.Entry();
        if (recentMember != null) {
            contact.id = recentMember.userId;
        }
        if (recentMember != null) {
            String str = recentMember.username;
            if (str != null) {
                contact.username = str;
            }
        }
        contacts.add(contact);
        event.contacts = contacts;
        return event;
    }

    /**
     * Can the user start a call?
     */
    @Override
    public boolean canStartCall() {

        // if there is a selected ad hoc member, the user can call this entry if they can receive
        // as receive mode always allows selection
        if(selectedMember != null) {
            // A selected member that is a receiver can be called at once, skipping the group,
            // channel and base checks.
            if(selectedMember != null && selectedMember.isReceiver){
                return true;
            }
        }

        //default to group
        boolean capable = (!common.hasCapability(23) && groupOriginator.canStartCall()) || (common.hasCapability(23) && channelOriginator.canStartCall()) || super.canStartCall();

        // capable is true when capability 23 is absent and the group originator allows the call,
        // when it is present and the channel originator allows it, or when the base class does.
        return capable;
    }

    @Override
    public boolean isPttPressable() {


        // if there is a selected ad hoc member, the ptt can always be held to try and talk to this entry
        if(selectedMember != null) {
            // Any selected member makes PTT pressable, even one that is not a receiver and that
            // canStartCall would therefore reject.
            return true;
        }

        //by default we default to using group calls
        return groupOriginator.isPttPressable() || super.isPttPressable();
    }

    @Override
    public boolean originateCallToSelectedEntries() {

        // With no member selected the result is whatever the group originator returns; with one
        // selected the method returns true, even if the chat service is unbound and no call is
        // placed.
        if (selectedMember != null) {
            Debugger.i("OCGM", " we are making calls to a group member");
        } else {
            Debugger.s("OCGM", " start call to selected group  " + groupOriginator.selectedGroup);
            return groupOriginator.originateCallToSelectedEntries();
        }

        if (selectedMember != null) {
            Debugger.s("OCGM", " start call to selected group members " + selectedMember.username);
            getCallManager();
            if (ServiceBinder.bound) {
                ChatServiceBinder binder = ServiceBinder.service;
                if (binder != null) {
                    ESChatManager chatManager = binder.service.chatManager;
                    if (chatManager != null) {
                        Debugger.i("CMUC", "originateGroupListMemberAdhocCall");
                        chatManager.callManager.originateGroupListMemberAdhocCall(0, selectedMember);
                    }
                }
            }
            // Clearing the selection sends the next attempt down the group path unless a member is
            // chosen again.
            selectedMember = null;
        }

        return true;
    }

    @Override
    public boolean startCall() {
        // When isStandaloneCall holds, the member or group path runs first; if it returns false,
        // the group originator is asked again, and only then super.startCall. Without capability
        // 23 and with media active, both standalone terms are false and super.startCall alone
        // decides.
        boolean started = (isStandaloneCall() && originateCallToSelectedEntries()) || isStandaloneCall() && groupOriginator.originateCallToSelectedEntries() || super.startCall();
        return started;
    }

    public boolean isStandaloneCall() {

            // Reduces to capability 23 present or media not active. Example: capability absent and
            // media idle gives !(false || false), which is true.
            return common.hasCapability(23) || !(common.hasCapability(23) || getCallManager().isMediaActive());
    }

    @NotNull
    @Override
    public String toString() {
        return "OCGM";
    }
}
