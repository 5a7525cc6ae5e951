/*
 * Builds the name shown for an active call. Group calls use the group entry's name plus an
 * optional alias. One-to-one calls pick a remote participant and look up a contact name, first in
 * the chat manager's contact list and then in the contact list use case. If neither lookup finds a
 * name, the participant's own display name is used.
 */
package app.channel.core;

import app.contacts.ContactItem;
import app.injection.ServiceBinder;
import app.util.StringUtils;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.Participant;


import java.util.Iterator;

public final class CallNameResolver {
    public final ContactListUseCase contactListUseCase;

    public CallNameResolver(ContactListUseCase contactListUseCase) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactListUseCase, "contactListUseCase");
        this.contactListUseCase = contactListUseCase;
    }

    /**
     * Returns "" when the call is a group call with no group entry, when a non-group call runs
     * with the service unbound or without a chat manager, or when no participant can be chosen.
     */
    public final String callDisplayName(ActiveCall activeCall) {
        ContactList.Entry entry;
        Object match;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activeCall, "call");
        String name = "";
        if (activeCall.callSession.isGroupCall()) {
            GroupList.Entry groupEntry = activeCall.getGroupEntry();
            String externalAlias = groupEntry != null ? groupEntry.externalAlias : null;
            // The "::" suffix is added only when the alias is non-empty, so a group without an
            // alias shows just its name.
            String aliasSuffix = externalAlias == null || externalAlias.length() == 0 ? "" : StringUtils.concat("::", groupEntry != null ? groupEntry.externalAlias : null);
            if (groupEntry != null) {
                name = StringUtils.concat(groupEntry.getName(), aliasSuffix);
            }
        } else if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            ESChatManager eSChatManager = service != null ? service.service.chatManager : null;
            if (eSChatManager != null) {
                Participant[] participants = activeCall.getParticipants();
                Participant target;
                if (participants == null) {
                    target = activeCall.getSpeakingParticipant();
                } else {
                    // Only a call with exactly two participants is searched for the remote side.
                    // Any other count falls back to whoever is speaking.
                    if (participants.length != 2) {
                        target = activeCall.getSpeakingParticipant();
                    } else {
                        // In a two-party call, pick the participant that is not the local user
                        int length = participants.length;
                        Participant participant = null;
                        int index = 0;
                        while (true) {
                            if (index >= length) {
                                break;
                            }
                            Participant candidate = participants[index];
                            int candidateId = candidate.userId;
                            Configuration configuration = eSChatManager.getConfiguration();
                            // When the configuration is missing the local id is taken as -1, so
                            // the first participant is chosen unless its id is also -1.
                            if (candidateId != (configuration != null ? configuration.userId : -1)) {
                                participant = candidate;
                                break;
                            }
                            index++;
                        }
                        target = participant;
                    }
                    // If both participants match the local id, the speaker is used instead.
                    if (target == null) {
                        target = activeCall.getSpeakingParticipant();
                    }
                }
                if (target == null) {
                    return "";
                }
                int userId = target.userId;
                ContactList contactList = eSChatManager.contacts;
                // The chat manager's contact list is tried first, and a null list or a uid with no
                // entry leaves displayName null.
                String displayName = (contactList == null || (entry = contactList.getEntryByUid(userId)) == null) ? null : ParticipantDisplay.getDisplayName(entry, false);
                if (displayName == null) {
                    // Linear scan for the first ContactItem whose entry id equals the target's
                    // user id, and match stays null when none does.
                    Iterator it = this.contactListUseCase.contacts.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            match = null;
                            break;
                        }
                        Object next = it.next();
                        if (target.userId == ((ContactItem) next).entry.id) {
                            match = next;
                            break;
                        }
                    }
                    ContactItem contactItem = (ContactItem) match;
                    displayName = contactItem != null ? ParticipantDisplay.getDisplayName(contactItem.entry, false) : null;
                }
                // Last resort is the participant's own display name, so a chosen participant
                // always yields a name from one of the three sources.
                name = displayName == null ? ParticipantDisplay.getDisplayName(target) : displayName;
            }
        }
        return name;
    }
}
