/*
 * Three array-to-list conversions for message recipients: UI receivers are unwrapped into
 * MessageReceiver values, and receivers or participants are resolved into contact entries through
 * the ContactListUseCase. Each method walks its input in order and keeps that order in the output.
 * An empty array yields an empty result, and duplicate ids are not merged.
 */
package app.messaging.state;

import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.core.common.Participant;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Converts UI receivers to message receivers, and message receivers or participants to contacts.
 */
public final class MessageRecipientMapper implements FineLocationCallback {
    public final @NotNull ContactListUseCase contListUsc;

    public MessageRecipientMapper(@NotNull ContactListUseCase contListUsc) {
        this.contListUsc = contListUsc;
    }

    // User selected recipients are wrapped by a UI layer and are unwrapped here.
    public final @NotNull MessageReceiver[] toMessageReceivers(@NotNull UiMessageReceiver[] uiMessRx) {
        // There is no filtering, so each UI receiver adds exactly one element and the output
        // length always equals the input length.
        ArrayList receivers = new ArrayList();
        UiMessageReceiver[] uiReceivers = uiMessRx;

        // select the actual MessageReceiver
        UiMessageReceiver uiReceiver;
        for(int index = 0; index < uiReceivers.length; ++index) {
            uiReceiver = uiReceivers[index];
            receivers.add(uiReceiver.messageReceiver);
        }

        // Passing a zero-length array lets toArray allocate one of the exact size with the
        // MessageReceiver element type.
        return (MessageReceiver[])receivers.toArray(new MessageReceiver[0]);
    }

    // Receivers without a matching contact entry are skipped.
    public final @NotNull ArrayList<ContactList.Entry> receiversToContacts(@NotNull MessageReceiver[] messRx) {
        ArrayList contacts = new ArrayList();
        MessageReceiver[] receivers = messRx;

        for(int index = 0; index < receivers.length; ++index) {
            MessageReceiver receiver = receivers[index];
            // Lookup by receiver uid; a null entry drops that receiver, so three receivers with
            // one unknown uid give two entries.
            ContactList.Entry entry = this.contListUsc.getContactEntry(receiver.uid);
            if (entry != null ) {
                contacts.add(entry);
            }
        }
        return contacts;
    }

    public final @NotNull ArrayList<ContactList.Entry> participantsToContacts(@NotNull Participant[] messRx) {
        ArrayList contacts = new ArrayList();
        Participant[] participants = messRx;

        for (int index = 0; index < participants.length; ++index) {
            Participant participant = participants[index];
            // Same lookup, keyed by the participant's userId instead of a receiver uid.
            ContactList.Entry entry = this.contListUsc.getContactEntry(participant.userId);
            if (entry != null) {
                contacts.add(entry);
            }
        }
        return contacts;
    }
}
