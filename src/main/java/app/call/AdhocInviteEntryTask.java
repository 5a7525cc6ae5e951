/*
 * Task that, when run, starts a one-to-one adhoc call to the user behind a list entry. It turns
 * away a null entry, an offline or unregistered connection (network state 2, a failed
 * connected-state check, or session id 65535), any entry that is neither a contact nor a
 * group-member entry, and a request made while an invite is pending or a call with that user is
 * up. Each refusal goes to owner.listener.onRequestError. Otherwise it collects the user id, names
 * and message flag, builds the invite with owner.newAdhocCall and hands it to
 * owner.startPrivateCall.
 */
package app.call;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

/**
 * Initiates an adhoc call with a specified participant.
 *
 * @callgraph
 * @callergraph
 */
public final class AdhocInviteEntryTask extends Task {
  public final List.Entry entry;

  public final CallManager owner;

  public final int listType;

  /**
   * Constructor.
   *
   * @param owner    Reference to invoking CallManager.
   * @param entry    The list entry of the user to call.
   * @param listType The type passed on to the new adhoc call.
   */
  public AdhocInviteEntryTask(final CallManager owner, final List.Entry entry,
                              final int listType) {
    super();
    this.owner = owner;
    this.entry = entry;
    this.listType = listType;
  }

  @Override
  public final void run() {
    int userId;
    boolean rxType;
    String name;
    String first, last;
    AdhocInvite dummy;
    final int listType = this.listType;
    List.Entry entry = this.entry;
    final CallManager owner = this.owner;
    // Checked before the debug log, because that log reads entry.id.
    if (entry == null) {
      PlatformLog.debug1(2,
        "CMI: cannot initiate adhoc call to null List.Entry, type=", listType);
      owner.listener.onRequestError(-1, 15, "Null List.Entry");
      return;
    }
    PlatformLog.debug3(8,
      "CMI: startAdhocCall type=", listType,
      ", userId=", entry.id);
    /* Adhoc only valid when connected and registered. */
    if ((owner.networkState == 2)
      || !owner.platform.updateConnectedState(false)
      || (owner.transport.sessionId == 65535)) {
      PlatformLog.debug0(2,
        "CMI: Cannot do invite when network offline or unregistered");
      owner.listener.onRequestError(-1, 19, null);
      return;
    }
    // Worked out once: a contact entry is later swapped for the fuller copy in the contact list,
    // and a group-member entry takes its id and names from its own fields.
    final boolean isContact = entry instanceof ContactList.Entry;
    if (!isContact && !(entry instanceof GroupMemberList.Entry)) {
      PlatformLog.debug1(2,
        "CMI: cannot initiate adhoc call to List.Entry type ",
        entry.getClass().toString());
      owner.listener.onRequestError(-1, 15, "Bad List.Entry");
      return;
    }

    /* Check if we can issue a new adhoc invite */
    dummy = owner.findPendingInvite();
    final CallInstance callInstance = owner.findCallByUserId(entry.id);
    if ((dummy != null) || (callInstance != null)) {
      PlatformLog.debug0(8,
        "CMI: Already have an outstanding adhoc invite or call");

      // A call that is already up wins over a pending invite: it reports code 62 with that call's
      // instanceId, while a pending invite alone reports 61 with -1.
      owner.listener.onRequestError((callInstance != null)
          ? callInstance.instanceId : -1,
        (callInstance != null)
          ? 62
          : 61, "uid=" + entry.id);
      return;
    }

    // For group-member entries this is replaced below by the member's userId field, so the call
    // goes to that id, while the duplicate check above used entry.id.
    userId = entry.id;
    if (isContact) {
      ContactList.Entry fullEntry = null;
      final ContactList contacts = owner.contacts;
      if (contacts != null) {
        fullEntry = contacts.getEntryByUid(userId);
      }
      // When the contact list has no entry for the id, or there is no contact list, the names and
      // flag come from the entry that was passed in.
      if (fullEntry != null) {
        entry = fullEntry;
      }
      first = ((ContactList.Entry) entry).firstName;
      last = ((ContactList.Entry) entry).lastName;
      rxType = ((ContactList.Entry) entry).rxMessages;
    } else {
      userId = ((GroupMemberList.Entry) entry).userId;
      first = ((GroupMemberList.Entry) entry).firstName;
      last = ((GroupMemberList.Entry) entry).lastName;
      // Group members are always treated as receiving messages.
      rxType = true;
    }
    // Read from the entry that may have been swapped, so a contact's name comes from the contact
    // list when it has a copy; a null name becomes "(null)".
    name = entry.getFullyQualifiedName();
    if (name == null) {
      name = "(null)";
    }

    dummy = owner.newAdhocCall(
      listType, userId,
      name, first, last,
      rxType);
    // Sets the contact's rxMessages on the returned invite. Group-member invites keep whatever
    // newAdhocCall set.
    if (entry instanceof ContactList.Entry) {
      dummy.rxMessages = ((ContactList.Entry) entry).rxMessages;
    }
    owner.startPrivateCall(dummy, userId);
  }
}
