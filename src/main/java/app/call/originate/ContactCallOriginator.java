/*
 * Originates calls for a contact selection: a map of selected contacts plus an optional focused
 * contact. Depending on the selection, it starts a single contact call, a request through the
 * bound chat service, or an ad hoc call to several entries. Starting is blocked while a call is
 * connected, while an ad hoc call is active, or while a selected entry is already in a call. The
 * base default-callee and channel rules serve as the fallback in canStartCall and isPttPressable.
 */
package app.call.originate;

import app.contacts.CallEndedEvent;
import app.contacts.ContactItem;
import app.talnedor.helpers.ContactEntryKt;
import app.injection.ServiceBinder;
import com.milalia.eptt.android.domain.DialogUseCase;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.util.datastructures.SelectedContactsMap;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class ContactCallOriginator extends CallOriginator {
    public DialogUseCase adhocCallUseCase;
    public ContactItem focusedContactUseCase;
    public final SelectedContactsMap selectedContacts = new SelectedContactsMap();
    /**
     * selectedEntries is taken once from selectedContacts.values(), and the selection checks and
     * originations in this class read it rather than the map.
     */
    public final Collection<ContactList.Entry> selectedEntries = selectedContacts.values();

    @Override
    public final CallEndedEvent createCallRequest(boolean isSelectionAGroup, int selectedGroupId, boolean isEmergency, int[] orderedSelectedContacts, int groupId) {
        // The base builds participants from the id array, but its contacts list is then replaced
        // by a copy of selectedEntries, for a group selection too.
        CallEndedEvent ces = super.createCallRequest(isSelectionAGroup, selectedGroupId, isEmergency, orderedSelectedContacts, groupId);
        ArrayList<ContactList.Entry> allSelectedEntries = new ArrayList<>();
        allSelectedEntries.addAll(selectedEntries);
        ces.contacts = allSelectedEntries;
        return ces;
    }

    /** Requires no connected call, plus a selection that can be called or the base conditions. */
    @Override
    public final boolean canStartCall() {
        // isCallActive is false whenever the tunable is off, so in that case this check blocks
        // nothing.
        return !super.isCallActive() && (canOriginateToSelection() || super.canStartCall());
    }

    /** Returns true if media is active or at least one contact is selected. */
    @Override
    public final boolean isPttPressable() {
        // Active media or any selected entry suffices before the base rules are consulted.
        return getCallManager().isMediaActive() || !selectedEntries.isEmpty() || super.isPttPressable();
    }

    /** Sends call request for all selected contacts. */
    @Override
    public final boolean originateCallToSelectedEntries() {
        Debugger.i("OCC", "originateCallToSelectedEntries");
        boolean commonCanOriginate = canOriginateToSelection();
        boolean hasSelectedContacts = !selectedEntries.isEmpty();
        Debugger.i("OCC", commonCanOriginate + "," + hasSelectedContacts);

        // canOriginateToSelection is evaluated again here rather than reusing the logged value.
        if (!canOriginateToSelection()) return false;
        String debugList = null;
        if (focusedContactUseCase != null && focusedContactUseCase.entry != null) {
            ContactList.Entry focusedUUID = focusedContactUseCase.entry;
            debugList = focusedUUID.username;
        }
        ArrayList<String> entryNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedEntries, 10));
        for (ContactList.Entry e : selectedEntries) {
            entryNames.add(e.username);
        }
        Debugger.s("OCC", "Originate call to focus=" + debugList + " sel=" + entryNames);
        // With one selected contact and no focused contact, a contact with network goes through
        // originateContactCall and any other contact goes through the chat service. Any other mix,
        // such as a focus plus one selection, takes the ad hoc route.
        if (selectedEntries.size() == 1 && focusedContactUseCase == null) {
            if (ContactEntryKt.hasNetwork(CollectionsKt.first(selectedEntries))) {
                getCallManager().originateContactCall(CollectionsKt.first(selectedEntries));
            } else {
                getCallManager();
                ContactList.Entry entry = CollectionsKt.first(selectedEntries);
                // Single adhoc call goes straight through the bound chat service
                if (ServiceBinder.bound) {
                    ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        ESChatManager chatManager = binder.service.chatManager;
                        if (chatManager != null) {
                            Debugger.i("CMUC", "originateAdhocCall");
                            String username = entry.username;
                            Debugger.s("CMUC", "originateAdhocCallById " + entry + ",username=" + username);
                            chatManager.callManager.requestGroupCallEntry(0, entry);
                        }
                    }
                }
            }
        } else {
            // With focus F and selection {A, B} the array is [F, A, B]; if originateAdhocCall
            // returns null, it is called again below with only the selection.
            if (focusedContactUseCase != null) {
                ContactList.Entry[] focusedEntries = {focusedContactUseCase.entry};
                ContactList.Entry[] selectedEntryArray = selectedEntries.toArray(new ContactList.Entry[0]);
                int length = selectedEntryArray.length;
                ContactList.Entry[] allEntries = Arrays.copyOf(focusedEntries, 1 + length);
                System.arraycopy(selectedEntryArray, 0, allEntries, 1, length);
                if (getCallManager().originateAdhocCall(allEntries) != null) {
                    return true;
                }
            }
            getCallManager().originateAdhocCall(selectedEntries.toArray(new ContactList.Entry[0]));
        }
        // True is returned once the selection check passes, even when the chat service is unbound
        // and nothing was requested.
        return true;
    }

    public final boolean canOriginateToSelection() {
        boolean canOriginate = false;
        // The focused contact counts as a selection but is not checked for being in a call; only
        // the selected entries are.
        if ((!selectedEntries.isEmpty() || focusedContactUseCase != null) && !getCallManager().isAdhocCallActive()) {
            canOriginate = true;
            for (ContactList.Entry entry : getSelectedEntryArray()) {
                if (getCallManager().isEntryInCall(entry)) {
                    canOriginate = false;
                    break;
                }
            }
        }
        // These values are recomputed only for the log line and do not affect the result.
        boolean hasSelectedContacts = !selectedEntries.isEmpty();
        boolean adhocCallActive = getCallManager().isAdhocCallActive();
        boolean anySelectedInCall = false;
        for (ContactList.Entry entry : getSelectedEntryArray()) {
            if (getCallManager().isEntryInCall(entry)) {
                anySelectedInCall = true;
                break;
            }
        }
        // Debugging
        StringBuilder message = new StringBuilder(canOriginate + "");
        message.append(",");
        message.append("selectedContactsNotEmpty=");
        message.append(hasSelectedContacts);
        message.append(",");
        message.append("isAdhocCallActive=");
        message.append(adhocCallActive);
        message.append(",");
        message.append("isAnySelectedContactInCall=");
        message.append(anySelectedInCall);
        Debugger.i("OCC", message.toString());
        return canOriginate;
    }

    public final ContactList.Entry[] getSelectedEntryArray() {
        // An empty selection gives an empty array.
        ContactList.Entry[] emptyArray = new ContactList.Entry[0];
        return selectedEntries.toArray(emptyArray);
    }

    public final boolean isSingleContactSelected() {
        // True only for exactly one selected entry that has a network, with emptiness checked on
        // both the map and selectedEntries.
        if (selectedEntries.size() == 1 && !selectedContacts.isEmpty()) {
            ContactList.Entry entry = CollectionsKt.firstOrNull(selectedEntries);
            if (entry != null && ContactEntryKt.hasNetwork(entry)) {
                return true;
            }
        }
        return false;
    }

}
