/*
 * Starts an ad hoc call to the contacts held by the current map context, then switches the map to
 * its transmit-call context with the called participants shown as pins. Contacts count only for
 * the CONTACTS and ALL_CONTACTS contexts when canOriginateNewCall(true) holds and the list is
 * non-empty. startCall tries that path first, then a tx call when capability 23 is present,
 * otherwise the default callee. createCallRequest dereferences mapContext for non-emergency calls,
 * so it must be set by then; a null mapFragment only skips the map update.
 */
package app.call.originate;

import app.contacts.CallEndedEvent;
import app.talnedor.helpers.ContactEntryKt;
import app.injection.ServiceBinder;
import app.map.state.MapStateHolder;
import app.map.state.MapStateViewModel;
import app.map.tracking.TrackingState;

import com.milalia.eptt.android.fragment.MapFragment;
import com.milalia.eptt.android.googlemap.domain.MapContextEnum;
import com.milalia.eptt.android.googlemap.domain.MapPin;
import com.milalia.eptt.android.googlemap.domain.MapUseCase;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.Participant;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/**
 * Starts calls to the contacts selected on the map.
 */
public final class MapContactCallOriginator extends CallOriginator {
    public MapFragment mapFragment;

    public MapContextEnum mapContext;

    @Override
    public CallEndedEvent createCallRequest(boolean emergency, int originatingSource, boolean isCandidateBoardingNotify, int[] priority, int eptt_priority) {
        CallEndedEvent event = super.createCallRequest(emergency, originatingSource, isCandidateBoardingNotify, priority, eptt_priority);
        ArrayList<ContactList.Entry> contacts = null;
        // Emergency requests carry a null contact list rather than an empty one; other requests
        // get a new list holding the context's contacts.
        if (!emergency) {
            contacts = new ArrayList<>();
            Collections.addAll(contacts, mapContext.getContext().getContacts().toArray(new ContactList.Entry[0]));
        }
        event.contacts = contacts;
        return event;
    }
    
    /**
     * Can the user start a call?
     */
    @Override
    public boolean canStartCall() {

        //we have no mapping to group or channel so, just be more powerful.
        return isPttPressable();
    }

    /**
     * Also used as canStartCall. True when the context has callable contacts, or capability 23 is
     * present with active media and the CURRENT_SELECTED_TX_CALL context, or, by De Morgan on the
     * last term, media is active without capability 23 or super.isPttPressable is true. Example:
     * no contacts, no capability 23 and media idle leaves only the base class result.
     */
    @Override
    public boolean isPttPressable() {

        //starting a map call using the call entries (contacts)
        //we have no mapping to group or channel or recent so, just be more powerful.
        return  hasContacts(mapContext) ||  ( getCommonUseCase().hasCapability(23) &&  (getCallManager().isMediaActive()  && mapContext==MapContextEnum.CURRENT_SELECTED_TX_CALL  ) )   ||  !(  ( !getCallManager().isMediaActive() || getCommonUseCase().hasCapability(23) ) && !super.isPttPressable() )   ;
    }

    @Override
    public boolean originateCallToSelectedEntries() {
        ArrayList<ContactList.Entry> contacts;

        // Without callable contacts nothing is originated and the map is left as it is, so
        // startCall moves on to its fallbacks.
        if ( hasContacts(mapContext) ) {
            //create a call to this selection
            contacts = mapContext.getContext().getContacts();
            getCallManager().originateAdhocCall(contacts.toArray(new ContactList.Entry[0]));
        } else {
            return false;
        }

        // update the map selection to show the called participants
        MapFragment frag = mapFragment;
        if (frag!=null) {
            MapStateViewModel viewModel = frag.sharedViewModel;
            // Each contact becomes a Participant, then a pin holding a new Participant built from
            // it, with isEmergency set from the source participant.
            ArrayList<Participant> participants = new ArrayList<>(contacts.size());
            for (ContactList.Entry contact : contacts) {
                participants.add(ContactEntryKt.toParticipant(contact));
            }
            ArrayList<MapPin> pins = new ArrayList<>();
            for (Participant participant : participants) {
                MapPin pin = new MapPin();
                pin.participant = new Participant(participant);
                pin.participant.isEmergency = participant.isEmergency;
                pins.add(pin);
            }
            MapUseCase mapUseCase = viewModel.mapUseCase;
            // Holding the lock on mapUseCase keeps the context check, switch and pin replacement
            // together against other code synchronizing on that same object.
            synchronized (mapUseCase) {
                MapContextEnum current = mapUseCase.currentContext;
                MapContextEnum txCall = MapContextEnum.CURRENT_SELECTED_TX_CALL;
                // If the map already shows the tx call context for these same pins, the context is
                // only re-applied; otherwise tracking is stopped, the context switched, its pins
                // replaced and the map view notified.
                if (current == txCall && current.matchesCall(pins)) {
                    MapContextEnum latest = mapUseCase.currentContext;
                    if (latest == txCall) {
                        mapUseCase.setMapContext(latest);
                    }
                } else {
                    // stop tracking the previous target before switching to the tx call context
                    TrackingState tracking = mapUseCase.trackingState;
                    tracking.target = null;
                    if (ServiceBinder.bound) {
                        ChatServiceBinder binder = ServiceBinder.service;
                        if (binder != null) {
                            ESChatManager chatManager = binder.service.chatManager;
                            if (chatManager != null) {
                                chatManager.realLocation.stopTracking();
                            }
                        }
                    }
                    mapUseCase.switchMapContext(txCall);
                    mapUseCase.currentContext.getContext().replacePins(pins);
                    MapStateHolder listener = mapUseCase.mapView;
                    if (listener != null) {
                        listener.onContextChanged(mapUseCase.currentContext);
                    }
                }
                // Pending is set exactly when no map view is attached to receive onContextChanged.
                mapUseCase.setPending(mapUseCase.mapView == null);
            }
        }

        // True once the call was requested, whether or not a map fragment was present to update.
        return true;
    }

    @Override
    public boolean startCall() {
        if ( originateCallToSelectedEntries() ){
            return true;
        }

        // Capability 23 routes the fallback to a tx call; without it the default callee is used
        // when applicable.
        if(getCommonUseCase().hasCapability(23))
        {
            return originateTxCall();
        }

        return makeDefaultCalleeCallIfApplicable();
    }

    public boolean hasContacts(MapContextEnum mapContextEnum) {
        // Any other context, including null, fails the first test, so getContext is never reached
        // for it.
        return ((mapContextEnum == MapContextEnum.CONTACTS || mapContextEnum == MapContextEnum.ALL_CONTACTS) && canOriginateNewCall(true) && (!mapContextEnum.getContext().getContacts().isEmpty()));
    }

    @NotNull
    @Override
    public String toString() {
        return "OCM";
    }
}
