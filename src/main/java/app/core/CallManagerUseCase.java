/*
 * Gives helpers over the calls held by the bound chat service: counts, lookups and state queries,
 * plus starting and selecting calls. Every static helper first reaches the chat manager through
 * ServiceBinder, and only while it is bound and holds a binder. Otherwise queries return null,
 * false or 0, and actions do nothing. Starting a call hands work to the call manager, its executor
 * or channel selection. The instance methods use CommonUseCase's user id to find one-to-one calls,
 * and originateDefaultCall decides what to start for the default callee.
 */
package app.core;

import app.call.AdhocCallTask;
import app.call.CallManager;
import app.call.SelectGroupAction;
import app.talnedor.helpers.ContactEntryKt;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.HashSet;

/**
 *
 * Exposes calling controls. When you need to make or manipulate calls, use this use case.
 *
 */
public final class CallManagerUseCase {
  public final DefaultCalleeUseCase defaultCallee;
  public final CommonUseCase commonUseCase;

  public CallManagerUseCase(DefaultCalleeUseCase defaultCallee, CommonUseCase commonUseCase) {
    this.defaultCallee = defaultCallee;
    this.commonUseCase = commonUseCase;
  }

  /**
   * Linear scan matching the session's instanceId. The first match wins, and null is returned when
   * nothing matches or no service is bound.
   */
  public static ActiveCall getCallById(int callId) {
    ActiveCall[] calls = getCalls();
    ActiveCall callToReturn = null;
    if (calls != null) {

      for (ActiveCall activeCall: calls) {
        if (activeCall.callSession.instanceId == callId) {
          callToReturn = activeCall;
          break;
        }
      }
    }
    return callToReturn;
  }

  /**
   * Null both when the service is unbound and when it holds no calls.
   */
  public static ActiveCall getFirstCall() {
    ActiveCall[] calls = getCalls();
    ActiveCall call = calls != null ? kotlin.collections.ArraysKt.firstOrNull(calls) : null;
    return call;
  }

  public static int getCallCount() {
    ActiveCall[] calls = getCalls();
    int count = 0;
    if (calls != null) {
      count = calls.length;
    }
    return count;
  }

  /**
   * Shared access path to the active calls for the lookups here. A null result means no bound
   * service, while an empty array means a service with no calls.
   */
  public static ActiveCall[] getCalls() {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    ActiveCall[] callArray = chatService != null ? chatService.callManager.getActiveCalls() : null;
    return callArray;
  }


  /**
   * Returns the first call whose session is not ending, skipping calls that are being torn down.
   */
  public static ActiveCall getFirstAvailableCall() {
    ActiveCall[] calls = getCalls();
    if (calls != null) {
      ActiveCall call;
      for (ActiveCall callEntry: calls) {
        call = callEntry;
        if (!call.callSession.isCallEnding()) {
          return call;
        }
      }
    }
    return null;
  }

  public static boolean isMediaActive() {
    ESChatManager chatService = null;
    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    // No service maps to false instead of null.
    Boolean b = chatService != null ? chatService.callManager.hasActiveCalls() : null;
    return b != null ? b : false;
  }

  /** Whether a call is active: the service holds at least one call (the call widget's callState). */
  public final boolean isActive() {
    // Counts every call, including those whose session is ending.
    return getCallCount() > 0;
  }

  /** isMediaActive under the widget controller's (property getter) name. */
  public final boolean getIsMediaActive() {
    return isMediaActive();
  }

  public static boolean isMediaReady() {
    ESChatManager chatService = null;
    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }
    Boolean b = chatService != null ? chatService.callManager.isMediaReady() : null;
    return b != null ? b : false;
  }

  public static boolean isEmergencyCall() {
    ActiveCall[] calls = getCalls();

    // The first pass only feeds the log line and stays null without a service. The result comes
    // from the second pass over a fresh getCalls result.
    Boolean emergencyCall = null;
    if (calls != null) {
      emergencyCall = false;
      for (ActiveCall call : calls) {
        if (call.callSession.isEmergency()) {
          emergencyCall = true;
          break;
        }
      }
    }

    Debugger.i("CMUC", "isEmergencyCall:emy call status " + emergencyCall);
    ActiveCall[] calls2 = getCalls();
    if (calls2 != null) {
      for (ActiveCall call : calls2) {
        if (call.callSession.isEmergency()) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Determines whether the entry takes part in one of the current calls
   */
  public static boolean isEntryInCall(List.Entry entry) {
    boolean containsCall = false;
    ActiveCall activeCall = null;
    // Group entries match a call by the call's group entry id, ending calls included. Contact
    // entries are matched below, and any other entry type yields false.
    if (entry instanceof GroupList.Entry) {
      ActiveCall[] calls = getCalls();
      if (calls != null) {
        for (ActiveCall call : calls) {
          List.Entry groupIt = call.getGroupEntry();
          if (groupIt != null && groupIt.id == entry.id) {
            activeCall = call;
            break;
          }
        }
      }

      if (activeCall != null) {
        containsCall = true;
      }
    } else if (entry instanceof ContactList.Entry) {
      ActiveCall[] calls = getCalls();
      if (calls != null) {
        ArrayList<ActiveCall> contactCall = new ArrayList<>();
        for (ActiveCall callit : calls) {
          // Only calls that are not ending are checked for contacts.
          if (!callit.callSession.isCallEnding()) {
            contactCall.add(callit);
          }
        }

        for (ActiveCall callit : contactCall) {
          // A contact counts as in the call when it is the speaking participant or appears in the
          // participant array. Example: entry id 42 matches a call whose participants hold ids 7
          // and 42.
          Participant mParticipant = callit.getSpeakingParticipant();
          if (mParticipant != null && mParticipant.userId == entry.id) {
            activeCall = callit;
            break;
          }

          Participant[] participants = callit.getParticipants();
          boolean found = false;
          if (participants != null) {
            for (Participant participantIt : participants) {
              if (participantIt.userId == entry.id) {
                found = true;
                break;
              }
            }
          }
          if (found) {
            activeCall = callit;
            break;
          }
        }
      }

      if (activeCall != null) {
        containsCall = true;
      }
    }

    return containsCall;
  }

  public static boolean hasPendingCall() {
    ActiveCall[] calls = getCalls();
    boolean pendingCall = false;

    if (calls != null) {
      for (ActiveCall call : calls) {
        if (call.callSession.isPending()) {
          return true;
        }
      }
    }

    return pendingCall;
  }

  public static boolean isTransmitting() {
    ActiveCall[] calls = getCalls();

    boolean isTx = false;

    if (calls != null) {
      for (ActiveCall call : calls) {
        // Any call whose position equals 2 counts as transmitting.
        if (call.getPosition() == 2) {
          return true;
        }
      }
    }

    return isTx;
  }

  /**
   * Whether one of the active calls is an adhoc call (set up from picked contacts rather than a
   * group): the originators start no default-callee or contact call meanwhile. False without a
   * service.
   */
  public static boolean isAdhocCallActive() {
    return findAdHocCall() != null;
  }

  /**
   * The first active call that is an adhoc call (the call isAdhocCallActive looks for), or null
   * when there is none or no service.
   */
  public static ActiveCall findAdHocCall() {
    ActiveCall[] calls = getCalls();
    if (calls != null) {
      for (ActiveCall call : calls) {
        app.call.CallInstance session = call.callSession;
        // Reads callData and its adhoc flag while holding the session's monitor, so code locking
        // the same session cannot change them between the two reads.
        synchronized (session) {
          if (session.callData != null && session.callData.adhoc) {
            return call;
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns null rather than Unit when no service is bound, so callers can tell that nothing was
   * started.
   */
  public static kotlin.Unit originateAdhocCall(ContactList.Entry[] entries) {
    ESChatManager chatService = null;
    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    if (chatService == null) {
      return null;
    } else {
      HashSet contactList = new HashSet<>();
      ArrayList uniqueList = new ArrayList();

      // Entries are deduplicated by id in first-seen order. Example: ids 5, 7, 5 become 5, 7.
      for (ContactList.Entry entry : entries) {
        if (contactList.add(entry.id)) {
          uniqueList.add(entry);
        }
      }

      ContactList.Entry[] resolvedEntryArray = (ContactList.Entry[]) uniqueList.toArray(new ContactList.Entry[0]);
      ArrayList contactNames = new ArrayList(resolvedEntryArray.length);

      for (ContactList.Entry entry : resolvedEntryArray) {
        contactNames.add(entry.username);
      }

      Debugger.s("CMUC", "originateAdhocCall " + contactNames);
      CallManager controller = chatService.callManager.callBridge;
      // The call is not placed here. An AdhocCallTask with the unique entries is queued on the
      // controller's executor.
      controller.context.execute(new AdhocCallTask(controller, resolvedEntryArray));
      return kotlin.Unit.INSTANCE;
    }
  }



  public static void originateContactCall(ContactList.Entry contact) {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    // Does nothing without a service. The request goes to the call manager directly, while group
    // and adhoc calls go through the executor.
    if (chatService != null) {
      chatService.callManager.requestGroupCallEntry(1, (List.Entry)contact);
    }
  }

  public static void originateGroupCall(GroupList.Entry group, String reason) {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    if (chatService != null) {
      // The reason string is used only for this log line.
      Debugger.i("CMUC", "originateGroupCall ".concat(reason));
      CallManager controller = chatService.callManager.callBridge;
      controller.context.execute(new SelectGroupAction(controller, group, false));
    }
  }

  /**
   * Sets the current selected call.
   */
  public static void setSelectedCall(ActiveCall call) {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    if (chatService != null) {
      // Logs the id at info level, then the id and title through Debugger.s. A null call logs as
      // null.
      StringBuilder builder = new StringBuilder();
      String str1 = "setSelectedCall i=";
      builder.append(str1);
      Integer call_id = call != null ? ((Integer)call.callSession.instanceId) : null;
      builder.append(call_id);
      Debugger.i("CMUC", builder.toString());
      call_id = (call != null ? (call.callSession.instanceId) : null);
      String title = call != null ? call.getTitle() : null;
      builder = new StringBuilder();
      builder.append(str1);
      builder.append(call_id);
      String str2 = ",t=";
      builder.append(str2);
      builder.append(title);
      Debugger.s("CMUC", builder.toString());
      // Both the transmit and the receive selection are set to the same call, a null call
      // included. The receive side is marked as not user selected.
      chatService.callManager.setSelectedTxCall(call);
      chatService.callManager.setSelectedRxCall(call, false);
    }
  }

  /**
   * Sets the current selected call if we are in RX mode.
   * Ignored when we are transmitting
   * @see #setSelectedCall
   */
  public static void setSelectedCallRx(ActiveCall call, boolean userSelected) {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }


    if (chatService != null) {
      StringBuilder builder = new StringBuilder();
      String str1 = "setSelectedCallRX i=";
      builder.append(str1);
      Integer call_id = call != null ? ((Integer)call.callSession.instanceId) : null;
      builder.append(call_id);
      Debugger.i("CMUC", builder.toString());
      call_id = (call != null ? (call.callSession.instanceId) : null);
      String title = call != null ? call.getTitle() : null;
      builder = new StringBuilder();
      builder.append(str1);
      builder.append(call_id);
      String str2 = ",t=";
      builder.append(str2);
      builder.append(title);
      Debugger.s("CMUC", builder.toString());
      // isTransmitting queries the calls again, so the check reflects the current state. While
      // transmitting, the receive selection stays unchanged.
      if (!isTransmitting()) {
        chatService.callManager.setSelectedRxCall(call, userSelected);
      } else {
        Debugger.w("CMUC", "ignore RX select because we are TX");
      }
    }
  }

  public static Boolean setSelectedGroupTx(GroupList.Entry entry, int mode) {
    ESChatManager chatService = null;

    if (ServiceBinder.bound) {
      ChatServiceBinder binder = ServiceBinder.service;
      if (binder != null) {
        chatService = binder.service.chatManager;
      }
    }

    // Stays null when no service is bound; otherwise it holds the channel selection manager's
    // answer.
    Boolean selected = null;
    if (chatService != null) {
      TextHelpers.logDebugString("setSelectedGroupTx ", entry != null ? entry.name : null, "CMUC");
      selected = chatService.channelSelectionManager.selectChannel(entry, mode);
    }
    return selected;
  }

  public final ActiveCall findOneToOneCall() {
    // Only the first call that is not ending is examined, even if a later call is one-to-one.
    ActiveCall call = getFirstAvailableCall();
    if (call != null) {
      Participant[] participantArray = call.getParticipants();
      if (participantArray != null) {
        ArrayList others = new ArrayList();
        for (Participant participant: participantArray) {
          if (participant.userId != this.commonUseCase.getUserId()) {
            others.add(participant);
          }
        }

        // Exactly one participant other than the user is required. Example: ids [me, 42] return
        // the call, while ids [me, 42, 43] return null.
        if (others.size() == 1) {
          return call;
        }
      }
    }
    return null;
  }

  public final Participant getOtherParticipant() {
    Participant other = null;
    // Uses the same call as findOneToOneCall and returns the first participant that is not the
    // user.
    ActiveCall call = findOneToOneCall();
    if (call != null) {
      Participant[] participants = call.getParticipants();

      if (participants != null) {
        for (Participant participant : participants) {
          if (participant.userId != commonUseCase.getUserId()) {
            other = participant;
            break;
          }
        }
      }
    }
    return other;
  }

  public final void originateDefaultCall() {
    Debugger.i("CMUC", "originateDefaultCall");
    List.Entry defaultCallee = DefaultCalleeUseCase.getDefaultCallee();
    // A missing default callee counts as not in a call, so the null case reaches the warning
    // below.
    boolean notInCall = defaultCallee != null ? !isEntryInCall(defaultCallee) : true;
    if (notInCall) {

      // The default callee is read again before choosing how to call it.
      defaultCallee = DefaultCalleeUseCase.getDefaultCallee();
      if (defaultCallee instanceof ContactList.Entry) {
        ContactList.Entry entry = (ContactList.Entry) defaultCallee;
        // Contacts with a network get a direct contact call; others are started as a one-entry
        // adhoc call.
        if (ContactEntryKt.hasNetwork(entry)) {
          originateContactCall(entry);
        } else {
          originateAdhocCall(new ContactList.Entry[]{(ContactList.Entry)defaultCallee});
        }
      } else if (defaultCallee instanceof GroupList.Entry) {
        originateGroupCall((GroupList.Entry)defaultCallee, "default call");
      } else {
        Debugger.w("CMUC", "Default callee call ignored because default callee is null");
      }
    } else {
      Debugger.i("CMUC", "originateDefaultCallee Ignored making call to default callee");
    }

  }

}
