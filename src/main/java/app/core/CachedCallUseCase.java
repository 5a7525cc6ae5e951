/*
 * Keeps a snapshot of the current call for display. initCachedCall rebuilds the cached
 * CallEndedEvent from an incoming event and carries a few fields over from the previous snapshot.
 * When a live ActiveCall is attached, it refreshes the participant list and the call id from that
 * call. Without one, it fills the participants from the event's contacts or participant list.
 * createAdhocMessageCid derives the adhoc message context id for group calls through the message
 * use case.
 */
package app.core;

import app.contacts.CallEndedEvent;
import app.talnedor.helpers.CallUtilsKt;
import app.talnedor.helpers.ContactEntryKt;
import app.support.BaseState;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.MessageUseCaseImpl;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Caches the state of a call together with its participants.
 */
public final class CachedCallUseCase {
  /**
   * Static, so every instance shares it. Participants whose userId equals it are left out of the
   * cached list, and it is the id looked up in the contact list when no live call is attached.
   */
  public static Integer defaultUserId = 0;
  public final ContactListUseCase contactListUseCase;
  /**
   * Must actually be a MessageUseCaseImpl, because createAdhocMessageCid casts it; any other
   * StateProbe implementation fails there with a ClassCastException.
   */
  public final StateProbe messageUseCase;

  // call state
  public CallEndedEvent callState;
  /**
   * -1 means no call id is known. It is set only for group calls, from the live call's group entry
   * or from the event's group.
   */
  public int cachedCallId;

  public ArrayList<Participant> cachedParticipants;

  public CachedCallUseCase(ContactListUseCase contactListUseCase, StateProbe messageUseCase) {
    this.contactListUseCase = contactListUseCase;
    this.messageUseCase = messageUseCase;

    // Starting snapshot before any event. initCachedCall reads its dropReason, canceled flag and
    // adhoc message cid, so these defaults carry into the first rebuilt state.
    callState = new CallEndedEvent(false, 0, 0, false, false, false, null, null, null, false, null, false, -1, null, 10240);
    cachedCallId = -1;
    cachedParticipants = new ArrayList<>();
  }

  /**
   * Turns the call's participant array into a mutable list, or passes null when the call has no
   * array, and lets the message use case map that list to a context id.
   */
  public final long createAdhocMessageCid(ActiveCall call) {
    Debugger.i("CEUSC", "createMoAdhocMessageCid");
    Participant[] participants = call.getParticipants();
    ArrayList participantsAsList = participants != null ? (ArrayList) kotlin.collections.ArraysKt.toMutableList(participants) : null;
    return ((MessageUseCaseImpl) messageUseCase).getContextIdForParticipants(participantsAsList);
  }

  public final void initCachedCall(CallEndedEvent call, ArrayList participants) {
    // dropReason, canceled and moAdhocMessageCid come from the previous snapshot, not from the
    // event. Every other value is taken from the event, and the action flag is recomputed from the
    // event's call and reason.
    this.callState = new CallEndedEvent(call.byMe, call.reason, callState.dropReason, BaseState.isActionAllowed(call.call, call.reason), false, call.isGroupCall, call.contacts, call.group, call.participants, call.isMobileOriginated, call.call, callState.canceled, call.callType, callState.moAdhocMessageCid);
    // The caller's list object itself is cached, so the additions made further down also appear in
    // the caller's list.
    this.cachedParticipants = participants;
    ActiveCall mCall = call.call;
    if (mCall != null) {
      // Only call types 0 and 1 from the event are kept; any other value is replaced by the
      // session's own call type.
      if (call.callType != 0 && call.callType != 1) {
        CallEndedEvent callState = this.callState;
        int i = mCall.callSession.getCallType();
        callState.callType = i;
      }

      mCall.isActive();
      CallEndedEvent callState2 = callState;
      // The adhoc message cid is computed only for a valid group call; otherwise it is cleared to
      // null.
      Long v = CallUtilsKt.isValidGroupCall(mCall) ? Long.valueOf(createAdhocMessageCid(mCall)) : null;
      callState2.moAdhocMessageCid = v;
      Participant speakingParticipant = mCall.getSpeakingParticipant();
      Participant oldSpeaker = new Participant(speakingParticipant);
      if (call.isGroupCall) {
        com.milalia.eptt.core.common.List.Entry groupEntry = mCall.getGroupEntry();
        this.cachedCallId = groupEntry != null ? groupEntry.id : -1;
      }
      Participant[] originalList = mCall.getParticipants();
      // An empty or missing participant array leaves the list passed in as the cached
      // participants.
      if (originalList != null && originalList.length != 0) {
        Participant[] origParticipants = mCall.getParticipants();
        ArrayList<Participant> poopParticipants;
        if (origParticipants != null) {
          Participant[] poop = Arrays.copyOf(origParticipants, origParticipants.length);
          ArrayList<Participant> pParticipants = new ArrayList<>();

          for (Participant p: poop) {
            Integer mUserId = p != null ? Integer.valueOf(p.userId) : null;
            // Example: with defaultUserId 0, participants with ids 0, 12 and 15 are cached as 12
            // and 15.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(mUserId, defaultUserId)) {
              pParticipants.add(p);
            }
          }
          poopParticipants = (ArrayList) kotlin.collections.CollectionsKt.toMutableList(pParticipants);
        } else {
          poopParticipants = new ArrayList<>();
        }
        this.cachedParticipants = poopParticipants;
      }
    } else {
      Debugger.w("CEUSC", "initCallCachedCall null call object");
    }

    ContactList.Entry contactEntry;
    // Runs only when the event carried no live call, so the snapshot is filled from the event's
    // own data.
    if (callState.call == null) {
      if (defaultUserId != null) {
        contactEntry = contactListUseCase.getContactEntry(defaultUserId.intValue());
        if (contactEntry != null) {
          ContactEntryKt.toParticipant(contactEntry);
        }
      }

      // Without a live session, a call type other than 0 or 1 falls back to 0.
      if (callState.callType != 0 && callState.callType != 1) {
        callState.callType = 0;
      }

      Collection contacts = callState.contacts;
      callState.moAdhocMessageCid = null;
      if (call.isGroupCall) {
        com.milalia.eptt.core.common.List.Entry group = callState.group;
        if (group != null) {
          this.cachedCallId = group.id;
          // A group call with a known group stops here. Only its id is cached, and the participant
          // list stays as passed in.
          return;
        }
      }
      List participantsList = callState.participants;
      // For a one-to-one call with no participant list, each contact entry is converted to a
      // participant and appended.
      if (!call.isGroupCall && (participantsList == null || participantsList.isEmpty())) {
        contacts = callState.contacts;
        if (contacts != null) {
          for (Object o: contacts) {
            ContactList.Entry contact = (ContactList.Entry) o;
            this.cachedParticipants.add(ContactEntryKt.toParticipant(contact));
          }
        }
      } else if (!call.isGroupCall && (contacts == null || contacts.isEmpty()) && participantsList != null) {
        // Otherwise, when the event has participants but no contacts, a fresh participant carrying
        // only the userId is appended for each one other than defaultUserId.
        for (Object o: participantsList) {
          Participant part = (Participant) o;
          if (defaultUserId == null || part.userId != defaultUserId.intValue()) {
            Participant otherPart = new Participant();
            otherPart.userId = part.userId;
            this.cachedParticipants.add(otherPart);
            contactListUseCase.getContactEntry(part.userId);
          }
        }
      }
    }
  }
}
