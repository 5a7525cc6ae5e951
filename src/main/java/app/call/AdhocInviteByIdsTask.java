package app.call;

import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Initiates an adhoc call with specified participants.
 *
 * @callgraph
 * @callergraph
 */
public final class AdhocInviteByIdsTask extends Task {
  public final CallManager owner;

  public final int[] userIds;

  public AdhocInviteByIdsTask(final CallManager owner, final int[] userIds) {
    super();
    this.owner = owner;
    this.userIds = userIds;
  }

  @Override
  public final void run() {
    PlatformLog.debug1(8,
      "CMI: startAdhocCall count=", userIds.length);
    /* No reason to go Adhoc if there is only one person specified. */
    if (userIds.length == 1) {
      owner.context.post(new AdhocInviteUidTask(owner,
        userIds[0], null)); /* null username: take the name from the contact list */
      return;
    }
    /* Adhoc only valid when connected and registered. */
    if ((owner.networkState == 2)
      || !owner.platform.updateConnectedState(false)
      || (owner.transport.sessionId == 65535)) {
      PlatformLog.debug0(2,
        "CMI: Cannot do invite when network offline or unregistered");
      owner.listener.onRequestError(-1,
        19, null);
      return;
    }

    if (owner.contacts == null) {
      PlatformLog.debug0(1,
        "CMI: contact list null");
      owner.listener
        .onRequestError(-1, 15,
          "No contact list");
      return;
    }

    // Once this user is added, ids.length is at most 128, which still fits the single count byte
    // packed before the IDs.
    if (userIds.length > 127) {
      PlatformLog.debug0(1,
        "CMI: too many contacts");
      owner.listener
        .onRequestError(-1, 15,
          "Too many contacts");
      return;
    }

    AdhocInvite adhocInvite = owner.findPendingInvite();
    if (adhocInvite != null) {
      PlatformLog.debug0(
        8,
        "CMI: Already have an outstanding adhoc invite"
      );
      owner.listener.onRequestError(
        -1,
        61,
        "adhocTo=" + userIds.length
      );
      return;
    }


    adhocInvite = new AdhocInvite();

    // allocate enough space for the participant list and this UE
    adhocInvite.participants =
      new Participant[userIds.length + 1];

    // allocate the CallHistEntry and set up the participants and originator of the call
    adhocInvite.adhoc = true;
    adhocInvite.outgoing = true;
    adhocInvite.title = "Adhoc";
    adhocInvite.originatorId = owner.userId;
    adhocInvite.historyEntry = new CallHistEntry();
    adhocInvite.historyEntry.timestamp = System.currentTimeMillis() / 1000L;
    adhocInvite.historyEntry.callType = 0;
    adhocInvite.historyEntry.mobileOriginated = true;
    adhocInvite.historyEntry.missed = false;
    // set the originator of the call
    adhocInvite.historyEntry.originator = new CallHistEntry.Participant(
      owner.userId, owner.userName,
      owner.firstName, owner.lastName);

    /* Sort the user IDs, including our own,
     * and fill out the participant array.
     */
    adhocInvite.historyEntry.participants = new ArrayList<>(userIds.length + 1);
    // The list holds the requested IDs plus our own, sorted, so participant indexes follow
    // ascending user ID. If userIds already holds our own ID, two entries match below, and
    // selfIndex ends on the later one.
    int[] ids = new int[userIds.length + 1];
    System.arraycopy(userIds, 0, ids, 0, userIds.length);
    ids[userIds.length] = owner.userId;
    Arrays.sort(ids);

    for (int i = 0; i < ids.length; i++) {
      adhocInvite.participants[i] = new Participant();
      adhocInvite.participants[i].index = i;
      adhocInvite.participants[i].userId = ids[i];
      adhocInvite.participants[i].state = 1;
      if (adhocInvite.participants[i].userId == owner.userId) {
        adhocInvite.participants[i].name = owner.userName;
        adhocInvite.participants[i].firstName = owner.firstName;
        adhocInvite.participants[i].lastName = owner.lastName;
        adhocInvite.participants[i].state = 2;
        adhocInvite.historyEntry.participants.add(
          new CallHistEntry.Participant(owner.userId, owner.userName, owner.firstName,
            owner.lastName));
        adhocInvite.myIndex = i;
        continue;
      }
      ContactList.Entry dummy = owner.contacts.getEntryByUid(ids[i]);
      if (dummy != null) {

        if (dummy.rxMessages) {
          adhocInvite.rxMessages = true;
        }

        adhocInvite.participants[i].name = dummy.username;
        adhocInvite.participants[i].firstName = dummy.firstName;
        adhocInvite.participants[i].lastName = dummy.lastName;
        adhocInvite.historyEntry.participants.add(new CallHistEntry.Participant(
          dummy.id, dummy.username, dummy.firstName, dummy.lastName
        ));
      } else {
        /* ID not in the contact list, use a placeholder name */
        PlatformLog.debug2(8,
          "CMI: Could not find UID ",
          ids[i],
          " in contact list.");
        adhocInvite.participants[i].name = "UID:" + ids[i];
        adhocInvite.participants[i].firstName = "";
        adhocInvite.participants[i].lastName = "";
      }
    }

    /* Build the invite packet; the ID list is sent encrypted. */
    final int transactionId = owner.transactionId;
    Packet packet;
    // ids always holds at least this user, so only a protocol version below 13 leads to a null
    // packet.
    if (owner.transport.protocolVersion >= 13 && ids.length != 0) {
      packet = new Packet();
      packet.pack8(51);
      packet.pack8(transactionId);
      packet.pack16(owner.transport.sessionId);
      packet.pack8(2);
      packet.pack8(38);
      packet.pack8(0);
      packet.pack8(1);
      packet.pack8(8);
      // count byte plus four bytes per ID, padded to a multiple of 16
      final int payloadLen = ids.length * 4 + 1;
      final int remainder = payloadLen % 16;
      final int padding;
      if (remainder == 0) {
        padding = 0;
      } else {
        padding = 16 - remainder;
      }
      final int encryptedLen = payloadLen + padding;
      // The length covers the encrypted block plus 5 bytes: the 78 byte and the 32-bit sequence.
      packet.pack16(encryptedLen + 5);
      packet.pack8(78);
      packet.pack32(owner.transport.idleSequence);
      // The plaintext from here to the end of the padding is encrypted in place.
      final int offset = packet.len;
      packet.pack8(ids.length);
      for (int i = 0; i < ids.length; i++) {
        packet.pack32(ids[i]);
      }
      for (int i = 0; i < padding; i++) {
        packet.pack8(0);
      }
      final byte[] encrypted = owner.transport.crypto.cipher.encryptIdleMessage(
        packet.data, offset, encryptedLen, owner.transport.idleSequence);
      if (encrypted != null) {
        System.arraycopy(encrypted, 0, packet.data, offset, encryptedLen);
        // The sequence advances only after a successful encryption. On failure it is left
        // unchanged and no packet is sent.
        owner.transport.idleSequence++;
      } else {
        packet = null;
      }
    } else {
      packet = null;
    }

    if (packet == null) {
      owner.channelManager.onCallError
        (1,
          "null packet");
      return;
    }

    // This element is appended after encryption, outside the encrypted block and outside the
    // length written above.
    if (owner.singleChannelIsolation && owner.getCallCount() > 1) {
      /* Append an extra element when more than one call is up. */
      packet.pack8(6);
      packet.pack8(76);
      packet.pack8(3);
      packet.pack32(0);
    }

    adhocInvite.transactionId = owner.transactionId;
    /* Send it on its way. */
    adhocInvite.sendResult = owner.registration.send(packet, false);
    // The server's answer is matched by the invite's sequence and a failed request by the
    // transport's id (transactionId), as CallManager.startPrivateCall keeps them.
    adhocInvite.sequence = adhocInvite.transactionId;
    adhocInvite.transactionId = adhocInvite.sendResult;
    if (adhocInvite.sendResult < 0) {
      owner.listener.onRequestError
        (-1, 15, "Offline");
      return;
    }

    /* Now (finally) we can add this to the list. */
    synchronized (owner.inviteCalls) {
      owner.inviteCalls.add(adhocInvite);
    }
    // The ID wraps within 0..255 to match the single byte packed for it.
    owner.transactionId = (owner.transactionId + 1) % 256;

    // The first request moves the state from 0 to 1 and reports the change to the listener and the
    // channel manager.
    if (owner.networkState == 0) {
      owner.networkState = 1;
      if (owner.listener != null) {
        owner.listener.stateChange(1);
      }
      owner.channelManager.onCallStateChanged(owner.networkState);
    }
  }
}
