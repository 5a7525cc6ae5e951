/*
 * Starts an outgoing adhoc call to a set of contacts on the call manager's thread. A single entry
 * goes straight to AdhocInviteEntryTask. For any other count, the network state, the registration
 * and the contact list are checked first. Protocol version 13 or later then posts the contact ids
 * to AdhocInviteByIdsTask, while older versions build the invite packet here. On the older path,
 * self goes in participant slot 0 and the contacts follow, and their contact-list positions are
 * packed into the request. The request is sent through the registration, the invite is recorded in
 * owner.inviteCalls, and the 8-bit transaction id moves forward.
 */
package app.call;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

import java.util.ArrayList;

/**
 * Holds the caller's entries array as given, without copying it, so run() sees any change made to
 * that array before the task runs.
 */
public final class AdhocCallTask extends Task {
    public final ContactList.Entry[] entries;

    public final CallManager owner;

    public AdhocCallTask(final CallManager owner,
                         final ContactList.Entry[] entries) {
        this.owner = owner;
        this.entries = entries;
    }

    @Override
    public final void run() {
        PlatformLog.debug1(8, "CMI: startAdhocCall count=", entries.length);

        // Exactly one entry skips every check below, while an empty array takes the multi-entry
        // path.
        if (entries.length == 1) {
            final ContactList.Entry entry = entries[0];
            owner.context.post(new AdhocInviteEntryTask(owner, entry, 0));
        } else {
            // Short-circuit order matters: updateConnectedState(false) is only called when
            // networkState is not 2, and a sessionId of 65535 is handled the same as being
            // unregistered.
            if (owner.networkState == 2 || !owner.platform.updateConnectedState(false) || owner.transport.sessionId == 65535) {
                PlatformLog.debug0(2, "CMI: Cannot do invite when network offline or unregistered");
                owner.listener.onRequestError(-1, 19, null);
            } else if (owner.contacts != null) {

                // The limit of 127 entries applies to both protocol paths below.
                if (entries.length > 127) {
                    PlatformLog.debug0(1, "CMI: too many contacts");
                    owner.listener.onRequestError(-1, 15, "Too many contacts");
                } else {

                    // Version 13 and later send each entry.id, whereas the older path below sends
                    // positions in owner.contacts instead.
                    if (owner.transport.protocolVersion >= 13) {

                        final int[] contactIds = new int[entries.length];

                        // A null entry aborts the whole request before anything is posted.
                        for (int i = 0; i <entries.length; i++) {
                            if (entries[i] == null) {
                                owner.listener.onRequestError(-1, 15, "Could not find contact: (null)");
                                return;
                            }
                            contactIds[i] = entries[i].id;
                        }

                        owner.context.post(new AdhocInviteByIdsTask(owner, contactIds));
                    } else {
                        // Only the older path refuses to start while another adhoc invite from
                        // this manager is still outstanding.
                        if (owner.findPendingInvite() != null) {  // pending response
                            PlatformLog.debug0(8, "CMI: Already have an outstanding adhoc invite");
                            owner.listener.onRequestError(-1, 61, "adhocTo=" + entries.length);
                        } else {
                            final AdhocInvite invite = new AdhocInvite();

                            // The array has one slot more than the entries: self takes slot 0 and
                            // contact i fills slot i+1. Any missing contact returns early, so a
                            // recorded invite never has a null slot.
                            invite.participants = new Participant[entries.length + 1];
                            invite.outgoing = true;
                            invite.title = "Adhoc";
                            invite.originatorId = owner.userId;
                            invite.historyEntry = new CallHistEntry();
                            invite.historyEntry.timestamp = System.currentTimeMillis() / 1000;
                            invite.historyEntry.callType = 0;
                            invite.historyEntry.mobileOriginated = true;
                            invite.historyEntry.missed = false;
                            invite.historyEntry.originator = new CallHistEntry.Participant(owner.userId, owner.userName, owner.firstName, owner.lastName);
                            invite.historyEntry.participants = new ArrayList<>(entries.length + 1);

                            final int[] contactIds = new int[entries.length];

                            int i;
                            int index;

                            // add 'self' as participant, fill in partially...
                            index = 0;
                            invite.participants[index] = new Participant();
                            invite.participants[index].index = index;
                            invite.participants[index].name = owner.userName;
                            invite.participants[index].userId = owner.userId;
                            invite.participants[index].firstName = owner.firstName;
                            invite.participants[index].lastName = owner.lastName;
                            // Self is marked with state 2 and invitees with state 1, the same
                            // value 2 that CallListListener gives the call originator.
                            invite.participants[index].state = 2;
                            invite.historyEntry.participants.add(new CallHistEntry.Participant(owner.userId, owner.userName, owner.firstName, owner.lastName));

                            invite.myIndex = index;

                            index = 1; // others start at index 1
                            for (i = 0; i < entries.length; i++) {

                                final ContactList.Entry entry = entries[i];
                                final int contact;
                                if (entry == null) {
                                    contact = -1;
                                } else {
                                    // getIndex yields a position in owner.contacts. A negative
                                    // result, like a null entry, means the contact is not in the
                                    // list.
                                    contact = owner.contacts.getIndex(entry.id);
                                }

                                if (contact >= 0) {
                                    final ContactList.Entry contactEntry = owner.contacts.getEntry(contact);

                                    // If the user has rxtext permission
                                    if (contactEntry.rxMessages) {
                                        // One contact with rxMessages is enough to set the flag
                                        // for the whole invite.
                                        invite.rxMessages = true;
                                    }

                                    invite.participants[index] = new Participant();
                                    invite.participants[index].index = index;
                                    invite.participants[index].name = contactEntry.username;
                                    invite.participants[index].userId = contactEntry.id;
                                    invite.participants[index].firstName = contactEntry.firstName;
                                    invite.participants[index].lastName = contactEntry.lastName;
                                    invite.participants[index].state = 1;
                                    invite.historyEntry.participants.add(new CallHistEntry.Participant(contactEntry.id, contactEntry.username, contactEntry.firstName, contactEntry.lastName));

                                    // The list position, not entry.id, is what gets packed into
                                    // the request.
                                    contactIds[i] = contact;

                                    index++;
                                } else {

                                    PlatformLog.debug2(32, "CMI: Could not find contact ", entries[i] == null ? "(null)" : entries[i].username, " in contact list");
                                    owner.listener.onRequestError(-1, 15, "Could not find contact: " + (entries[i] == null ? "(null)" : entries[i].username));
                                    return;
                                }
                            }

                            final int x = owner.transactionId;
                            // The packed indexes refer to this version of owner.contacts, which is
                            // written into the packet alongside them.
                            final int version = owner.contacts.version;
                            final int count = contactIds.length;

                            final Packet packet = new Packet();
                            packet.pack8(51);
                            packet.pack8(x);
                            packet.pack16(owner.transport.sessionId);
                            packet.pack8(8);
                            packet.pack8(52);
                            packet.pack8(0);
                            packet.pack32(0);
                            packet.pack16(version);
                            // The length byte is the packed index bits rounded up to whole bytes,
                            // plus 2. For 3 contacts, (30 + 7) / 8 = 4, so 6 is written.
                            packet.pack8((count * 10 + 7) / 8 + 2);
                            packet.pack8(6);
                            packet.pack8(count);

                            // contact indexes are packed as consecutive 10-bit values
                            int bitOffset = 0;
                            int pending = 0;
                            // Each index keeps its low 10 bits, written high bits first. bitOffset
                            // cycles through 0, 2, 4 and 6 and counts the bits of the current
                            // output byte already taken by the previous index, which are held in
                            // pending. Four indexes fill exactly 5 bytes. Example: index 5 at
                            // offset 0 writes 5 >> 2 = 1 and keeps its low bits 01 as pending
                            // 0x40, and the next index fills the remaining 6 bits.
                            for (int j = 0; j < count; j++) {
                                final int contactIndex = contactIds[j];
                                if (bitOffset == 0) {
                                    packet.pack8(contactIndex >> 2 & 0xff);
                                    pending = contactIndex << 6 & 0xc0;
                                } else if (bitOffset == 2) {
                                    packet.pack8(pending | contactIndex >> 4 & 0x3f);
                                    pending = contactIndex << 4 & 0xf0;
                                } else if (bitOffset == 4) {
                                    packet.pack8(pending | contactIndex >> 6 & 0xf);
                                    pending = contactIndex << 2 & 0xfc;
                                } else {
                                    // At offset 6 the pending byte is completed with the top 2
                                    // bits, and the low 8 bits form a full byte of their own, so
                                    // nothing stays pending.
                                    pending |= 3 & contactIndex >> 8;
                                    packet.pack8(pending);
                                    packet.pack8(contactIndex & 0xff);
                                }
                                bitOffset += 2;
                                bitOffset %= 8;
                            }
                            // Flushes a partly filled last byte when the count is not a multiple
                            // of 4. Its unused low bits stay zero.
                            if (bitOffset != 0) {
                                packet.pack8(pending);
                            }
                            packet.pack8(2);
                            packet.pack8(38);
                            packet.pack8(0);

                            // This extra seven-byte element is added only with single-channel
                            // isolation while more than one call exists.
                            if (owner.singleChannelIsolation && owner.getCallCount() > 1) {
                                packet.pack8(6);
                                packet.pack8(76);
                                packet.pack8(3);
                                packet.pack32(0);
                            }

                            invite.transactionId = owner.transactionId;
                            invite.sendResult = owner.registration.send(packet, false);
                            // The answer is matched by the sequence and a failed request by the
                            // transport's id, as CallManager.startPrivateCall keeps them.
                            invite.sequence = invite.transactionId;
                            invite.transactionId = invite.sendResult;
                            // On a negative send result the invite is not recorded and the
                            // transaction id is not advanced, so the next request reuses it.
                            if (invite.sendResult < 0) {
                                owner.listener.onRequestError(-1, 15, "Offline");
                            } else {
                                // The invite list is changed only while holding the list's own
                                // monitor.
                                synchronized (owner.inviteCalls) {
                                    owner.inviteCalls.add(invite);
                                }

                                // The id wraps within 0..255 because it is packed as a single
                                // byte.
                                owner.transactionId++;
                                owner.transactionId %= 256;

                                // Mark the network available once a request has been sent.
                                if (owner.networkState == 0) {
                                    // Only a state of 0 is promoted here, since state 2 was
                                    // already rejected before any packet was built.
                                    owner.networkState = 1;
                                    if (owner.listener != null)
                                        owner.listener.stateChange(1);

                                    owner.channelManager.onCallStateChanged(owner.networkState);
                                }
                            }
                        }
                    }
                }
            } else {
                PlatformLog.debug0(1, "CMI: contact list null");
                owner.listener.onRequestError(-1, 15, "No contact list");
            }
        }
    }
}
