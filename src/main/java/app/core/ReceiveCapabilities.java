/*
 * Answers yes/no questions about a call entry. Most methods split on
 * CallHistoryUtil.isIncomingCall: when it holds, the answer comes from the entry's participants
 * and their contact-list entries; otherwise it comes from the group entry looked up by the call's
 * groupId. A missing contact or group entry counts as false throughout. The remaining methods
 * check single ids against the contact and group lists, test capability 23 through CommonUseCase,
 * or compare with the default callee.
 */
package app.core;

import app.config2.ConfigManager;
import app.talnedor.helpers.CallHistoryUtil;
import app.messaging.state.UiMessageReceiver;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.GroupListUseCase;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageReceiver;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.lists.ListHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Checks what a call entry's participants or group can receive.
 */
public final class ReceiveCapabilities {
  public final CommonUseCase commonUseCase;
  public final ContactListUseCase contactListUseCase;
  public final GroupListUseCase groupListUseCase;

  public final DefaultCalleeUseCase callUseCase;

  public ReceiveCapabilities(CommonUseCase commonUseCase, ContactListUseCase contactListUseCase, 
                              GroupListUseCase groupListUseCase, DefaultCalleeUseCase callUseCase) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "cuc");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contactListUseCase, "cluc");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(groupListUseCase, "gluc");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callUseCase, "dcu");

    this.commonUseCase = commonUseCase;
    this.contactListUseCase = contactListUseCase;
    this.groupListUseCase = groupListUseCase;
    this.callUseCase = callUseCase;
  }

  /** Whether the user is one of the user's contacts (the contact list has an entry for the id). */
  public final boolean isKnownUser(int uid) {
    return contactListUseCase.getContactEntry(uid) != null;
  }

  /**
   * Adhoc means incoming and either two-party, or retried more than twice without being mobile
   * originated. For example, retryCount 3 with mobileOriginated false gives true, while retryCount
   * 2 gives true only for a two-party call.
   */
  public static boolean isAdhocSession(BaseCallEntry baseCallEntry) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseCallEntry, "rc");
    
    return CallHistoryUtil.isIncomingCall(baseCallEntry) && 
        (CallHistoryUtil.isTwoParty(baseCallEntry) || 
         (baseCallEntry.retryCount > 2 && !baseCallEntry.mobileOriginated));
  }

  /**
   * Incoming: collects every participant other than the own user, each marked by whether it lacks
   * a contact entry, and allows receiving only when all marks agree. An empty list gives false;
   * this covers no participants, only the own user, or a failure before the first add.
   * Non-incoming: returns the group's rxMessages, or false without a group entry.
   */
  public final boolean canRxAdhocMessages(BaseCallEntry baseCallEntry) {
    boolean result = false;
    
    if (CallHistoryUtil.isIncomingCall(baseCallEntry)) { 
      CommonUseCase cuc = this.commonUseCase;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cuc, "cuc");
      
      ConfigManager cm = cuc.configurationManager;
      ContactListUseCase cluc = this.contactListUseCase;

      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cluc, "cluc");

      List<UiMessageReceiver> senders = new ArrayList<>();
      
      try {
        List<CallHistEntry.Participant> participants = baseCallEntry.participants;
        if (participants != null) {
          Iterator<CallHistEntry.Participant> iterator = participants.iterator();
          
          while (iterator.hasNext()) {
            // Own id and name are re-read from the configuration for each participant; with no
            // configuration they fall back to -1 and null before being handed to
            // ListHelper.isSameUser.
            Configuration globalConfig = cm.getConfiguration();
            int ownUserId = globalConfig != null ? globalConfig.userId : -1;

            globalConfig = cm.getConfiguration();
            String ownUsername = globalConfig != null ? globalConfig.username : null;

            CallHistEntry.Participant participant = iterator.next();

            com.milalia.eptt.android.common.ui.UiUtil uiUtil =
                com.milalia.eptt.android.common.ui.UiUtilProvider.DEFAULT;
            // The own user is left out, so a call between the user and one contact is judged by
            // that contact alone.
            boolean self = ListHelper.isSameUser(participant, ownUserId, ownUsername);

            if (!self) {
              ContactList.Entry e = cluc.getContactEntry(participant.userId);
              UiMessageReceiver messageReceiver = new UiMessageReceiver(
                  e == null,
                  new MessageReceiver(participant.userId, participant.username));

              senders.add(messageReceiver);
            }
          }
        }
        else {
          Debugger.w("RCEXT", "canRxAdhocMessages null participants");
        }
      }
      catch (NullPointerException e) {
        e.printStackTrace();
        Debugger.e("RCEXT", "Unable to iterate participants list", e);
      }

      // Receiving is allowed when the senders are either all unknown or all known contacts.
      if (!senders.isEmpty()) {
        boolean allUnknown = true;
        Iterator<UiMessageReceiver> iterator = senders.iterator();

        while (iterator.hasNext()) {
          if (!iterator.next().isRemote) {
            allUnknown = false;
            break;
          }
        }

        if (allUnknown) {
          result = true;
        }
        else {
          // Mixed example: for senders [known, unknown], the first sender ends the all-unknown
          // scan and the second ends this one, so the result is false.
          boolean allKnown = true;
          Iterator<UiMessageReceiver> knownIterator = senders.iterator();

          while (knownIterator.hasNext()) {
            if (knownIterator.next().isRemote) {
              allKnown = false;
              break;
            }
          }

          result = allKnown;
        }
      }

      return result;
    }
    else {
      GroupList.Entry e = groupListUseCase.getGroupEntryByGid(baseCallEntry.groupId);
      result = e != null ? e.rxMessages : false;

      return result;
    }
  }

  /**
   * Incoming: true as soon as any participant has a contact entry with hasLocationIdle; null
   * participants or no such entry gives false. Otherwise returns the group's hasLocation, or false
   * without a group entry.
   */
  public final boolean canReceiveLocation(BaseCallEntry baseCallEntry) {
    boolean result = false;
    if (CallHistoryUtil.isIncomingCall(baseCallEntry)) {
      Iterable<CallHistEntry.Participant> iterable = baseCallEntry.participants;
      if (iterable != null) {
        Iterator<CallHistEntry.Participant> iterator = iterable.iterator();

        while (iterator.hasNext()) {
          CallHistEntry.Participant participant = iterator.next();

          ContactList.Entry e = this.contactListUseCase.getContactEntry(participant.userId);
          if (e != null && e.hasLocationIdle) {
            result = true;
            break;
          }
        }
      }
    }
    else {
      GroupList.Entry e = groupListUseCase.getGroupEntryByGid(baseCallEntry.groupId);
      result = e != null ? e.hasLocation : false;

      return result;
    }

    return result;
  }

  /**
   * Incoming: judged only by the other participant's contact entry, looked up with id -1 when
   * getOtherParticipant returns null; the result is that entry's blocked flag, or false. Otherwise
   * returns the group entry's blocked flag.
   */
  public final boolean isBlocked(BaseCallEntry baseCallEntry) {
    boolean result = false;
    
    if (CallHistoryUtil.isIncomingCall(baseCallEntry)) {
      CallHistEntry.Participant otherParty = CallHistoryUtil.getOtherParticipant(baseCallEntry);
      int userId = otherParty != null ? otherParty.userId : -1;

      ContactList.Entry e = this.contactListUseCase.getContactEntry(userId);
      result = e != null ? e.blocked : false;

      return result;
    }
    else {
      GroupList.Entry e = groupListUseCase.getGroupEntryByGid(baseCallEntry.groupId);
      result = e != null ? e.blocked : false;
      
      return result;
    }
  }

  public final boolean isFeatureDisabled() {
    return !this.commonUseCase.hasCapability(23);
  }

  /**
   * Compares callId with the id of DefaultCalleeUseCase's default callee; returns false when there
   * is no default callee.
   */
  public final boolean isCurrentCall(int callId) {
    this.callUseCase.getClass();

    com.milalia.eptt.core.common.List.Entry calleeEntry = DefaultCalleeUseCase.getDefaultCallee();

    return calleeEntry == null ? false : calleeEntry.id == callId;
  }

  public final boolean hasContact(int contactId) {
    return this.contactListUseCase.getContactEntry(contactId) != null;
  }

  public final boolean hasGroup(int gid) {
    return this.groupListUseCase.getGroupEntryByGid(gid) != null;
  }
}
