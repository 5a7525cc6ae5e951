/*
 * Task that starts a one-to-one adhoc call to a user id, with an optional username that is used
 * only when the contact list has no entry for that id. It makes the same connectivity and
 * duplicate checks as the entry-based task and reports failures through
 * owner.listener.onRequestError. It then builds the invite with owner.newAdhocCall and starts it
 * with owner.startPrivateCall.
 */
package app.call;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

/**
 * Initiates an Adhoc call to a specified participant.
 *
 * @callgraph
 * @callergraph
 */
public final class AdhocInviteUidTask extends Task {
  public final CallManager owner;

  public final int userId;

  public final String username;

  public AdhocInviteUidTask(final CallManager owner, final int userId, final String username) {
    super();
    this.owner = owner;
    this.userId = userId;
    this.username = username;
  }

  @Override
  public final void run() {
    AdhocInvite Adhoc;
    CallInstance callInstance;
    final Integer type;
    final int userId = this.userId;
    // The type is set to 0 inside the log call, and the same value later goes to newAdhocCall as
    // the list type.
    PlatformLog.debug3(8,
      "CMI: startAdhocCall type=", type = 0, ", userId=", userId);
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

    /* Check for outstanding adhoc invites */
    Adhoc = owner.findPendingInvite();
    callInstance = owner.findCallByUserId(userId);
    if ((Adhoc != null) || (callInstance != null)) {
      PlatformLog.debug0(8,
        "CMI: Already have an outstanding adhoc invite or call");
      owner.listener.onRequestError(
        (callInstance != null)
          ? callInstance.instanceId : -1,
        (callInstance != null)
          ? 62
          : 61,
        "uid=" + userId);
      return;
    }
    /* Take the name details from the contact list, else from the given username. */
    final ContactList.Entry dummy;
    final String name, first, last;
    final boolean rxType;
    // The lookup runs only when a contact list exists. A missing list or an unknown id both fall
    // through to the given username.
    if ((owner.contacts != null) &&
      ((dummy = owner.contacts.getEntryByUid(userId)) != null)) {
      name = dummy.username;
      first = dummy.firstName;
      last = dummy.lastName;
      rxType = dummy.rxMessages;
    } else {
      // The username can be null, for example when AdhocInviteByIdsTask passes null for a single
      // id; it then becomes "(null)" below. With no contact entry the first and last names are
      // empty and the user is treated as receiving messages.
      name = username;
      first = last = "";
      rxType = true;
    }
    owner.startPrivateCall(
      owner.newAdhocCall(
        type, this.userId,
        (name != null) ? name
          : "(null)",
        first, last,
        rxType),
      userId);
  }
}
