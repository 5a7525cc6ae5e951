/*
 * Small adapters over a contact entry: two flag reads (any non-zero network type counts as having
 * a network) and a conversion that copies id, username, first name and last name into a new
 * Participant.
 */
package app.talnedor.helpers;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Participant;

public abstract class ContactEntryKt {

    public static final boolean isLocationIdle(ContactList.Entry entry) {
        return entry.hasLocationIdle;
    }

    public static final boolean hasNetwork(ContactList.Entry entry) {
        return entry.networkType != 0;
    }

    public static final Participant toParticipant(ContactList.Entry entry) {
        Participant participant = new Participant();
        participant.userId = entry.id;
        participant.name = entry.username;
        participant.firstName = entry.firstName;
        participant.lastName = entry.lastName;
        return participant;
    }
}
