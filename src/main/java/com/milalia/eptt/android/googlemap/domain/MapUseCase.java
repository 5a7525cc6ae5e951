/*
 * Keeps the map's pins for each map context and asks the location services to fill them. The pins
 * live in each MapContextEnum's context rather than in this object. The constructor selects
 * ALL_CONTACTS through setMapContext and starts observeEschatPins on the main dispatcher.
 * setMapContext wires MapSdkObserverUseCase to this object, starts or cancels the location-event
 * job, fills contact pins and then calls requestPinLocations. For the TX call context, pins come
 * from createPin, storePinLocation and setTalker. Each change is passed to the attached
 * MapStateHolder in mapView, and every notification is skipped while mapView is null.
 */
package com.milalia.eptt.android.googlemap.domain;

import aging.InitContext;
import app.callbacks.Consumer2;
import callbacks.EntryCallback;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import com.milalia.eptt.android.domain.ContactListUseCase;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.LocationManagerEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MediaSessionBinder;
import com.milalia.eptt.android.service.ServiceBase;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.GroupMemberList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.NamedLocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.jcommon.Debugger;
import app.contacts.ChannelItem2;
import kotlin.coroutines.CoroutineContext;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.injection.ServiceBinder;
import app.injection.TextHelpers;
import kotlinx.coroutines.BuildersKt;
import location.tracking.ContactsLocationTask;
import location.tracking.GroupLocationTask;
import location.tracking.LocationContext;
import googlemap.presenter.MapPresenter;
import app.map2.MapController;
import app.map.state.MapStateHolder;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import app.util.StringUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MapUseCase implements MapPinUpdater, CoroutineScope {
    /**
     * schedulePinRefresh points this controller's presenter at this object and schedules its
     * eventHandler on the chat manager's timer.
     */
    public final MapController pinLocationSource;
    public final MapSdkObserverUseCase mapSdkObserverUseCase;
    public final CommonUseCase commonUseCase;
    public final ContactListUseCase contactListUseCase;
    public final LocationManagerEventListener locationManagerEventListener;
    public final ESChatEventListener eschatEventListener;
    /**
     * Written by the constructor, setMapContext and switchMapContext; setPending copies it into
     * pendingContext.
     */
    public MapContextEnum currentContext;
    /** The participant the map follows, if any (cleared when a call switches the map's context). */
    public final app.map.tracking.TrackingState trackingState = new app.map.tracking.TrackingState();
    /**
     * Rebuilt on every setMapContext call. Its largeGroup flag decides whether storePinLocation
     * runs per-user expiry timers, and its pendingTimers map holds those timers by user id.
     */
    public InitContext pinAger;
    /**
     * Null while no map view is attached. Every notification in this class checks it first, so
     * pins and contexts can change with no view present.
     */
    public MapStateHolder mapView;
    /**
     * The TX call map's presenter while a map view is attached (set with mapView): told to redraw
     * when the call's participant pins are rewritten (MapSdkObserverUseCase).
     */
    public MapPresenter presenter;
    /**
     * Non-null while the registerLocationEvents coroutine is held. setMapContext checks it, so
     * repeated calls with the feature enabled launch only one job.
     */
    public Job registerJob;
    /**
     * Refreshed from CommonUseCase on each setMapContext call. It keeps the local user out of new
     * pins in syncPins and feeds getUserCredentials.
     */
    public int localUserId;
    public boolean isActive;
    /**
     * Set when a context was picked (MapContextUpdater) while no map view was attached; the map's
     * view model then opens pendingContext instead of the stored one and clears the flag.
     */
    public boolean hasPendingContext;
    /**
     * Holds the currentContext value from the moment setPending(true) was called, and null after
     * setPending(false).
     */
    public MapContextEnum pendingContext;

    /**
     * The dependencies must be ready before the body runs, because setMapContext uses
     * commonUseCase and mapSdkObserverUseCase straight away.
     */
    public MapUseCase(final MapController mapController, final MapSdkObserverUseCase mapSdkObserverUseCase, final CommonUseCase commonUseCase, final ContactListUseCase contactListUseCase, final LocationManagerEventListener locationManagerEventListener, final ESChatEventListener eSChatEventListener) {
        this.pinLocationSource = mapController;
        this.mapSdkObserverUseCase = mapSdkObserverUseCase;
        this.commonUseCase = commonUseCase;
        this.contactListUseCase = contactListUseCase;
        this.locationManagerEventListener = locationManagerEventListener;
        this.eschatEventListener = eSChatEventListener;
        // mapView is still null here, so the onError call in setMapContext is skipped on first
        // use.
        this.setMapContext(this.currentContext = MapContextEnum.ALL_CONTACTS);
        // The coroutine runs on the main dispatcher that getCoroutineContext returns. Its Job is
        // not stored, so nothing in this class cancels it.
        BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ObserveEschatPinsKt.observeEschatPins(this, continuation));
    }

    /**
     * Only ContactList entries change the pin; any other entry type leaves it as it was. If
     * hasPresence is false the state becomes 0 whatever presence holds: for example, hasPresence
     * false with presence 3 gives state 0.
     */
    public static final void updatePinFromEntry(MapUseCase mapUseCase, final MapPin mapPin, final List.Entry entry) {
        if (entry instanceof ContactList.Entry) {
            final ContactList.Entry entry2 = (ContactList.Entry)entry;
            final String name = entry2.username;
            final boolean hasPresence = entry2.hasPresence;
            final int presence = entry2.presence;
            Debugger.sv("MUC.MP", TextHelpers.concat("updatePin name=", name, " has=", hasPresence, " pres=").append(presence).toString());
            final Participant participant = mapPin.participant;
            int presence2;
            if (entry2.hasPresence) {
                presence2 = entry2.presence;
            }
            else {
                presence2 = 0;
            }
            participant.state = presence2;
            participant.name = entry2.username;
            participant.firstName = entry2.firstName;
            participant.lastName = entry2.lastName;
        }
    }

    /**
     * Builds a fresh map of pins keyed by contact id from the bound chat service's contact list.
     * It returns an empty map when the service is unbound or any link in the chain (service, chat
     * manager, contacts, entries) is null.
     */
    public static ConcurrentHashMap createAllContactPins() {
        final ConcurrentHashMap concurrentHashMap = new ConcurrentHashMap();
        if (ServiceBinder.bound) {
            final ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                final ESChatManager chatManager = service.service.chatManager;
                if (chatManager != null) {
                    final List contacts = chatManager.contacts;
                    if (contacts != null) {
                        final List.Entry[] entries = contacts.entries;
                        if (entries != null) {
                            final List.Entry[] array = entries;
                            final int length = array.length;
                            int i = 0;
                            List.Entry entry;
                            while (i < length) {
                                entry = array[i];
                                // Null slots and entries that are not ContactList entries are
                                // skipped.
                                if (entry != null && entry instanceof ContactList.Entry) {
                                    final ContactList.Entry entry2 = (ContactList.Entry)entry;
                                    // only contacts that report an idle location get a pin
                                    if (entry2.hasLocationIdle) {
                                        final Integer id = entry.id;
                                        final MapPin mapPin = new MapPin();
                                        final Participant participant = mapPin.participant;
                                        participant.userId = entry2.id;
                                        participant.name = entry2.username;
                                        participant.firstName = entry2.firstName;
                                        participant.lastName = entry2.lastName;
                                        // Unlike updatePinFromEntry, presence is copied here even
                                        // when hasPresence is false.
                                        participant.state = entry2.presence;
                                        concurrentHashMap.put(id, mapPin);
                                    }
                                }
                                ++i;
                            }
                        }
                    }
                }
            }
        }
        return concurrentHashMap;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Every coroutine launched in this scope runs on the Android main thread. The context
        // carries no Job, so launched coroutines can only be cancelled one by one through their
        // own Job, as registerJob is.
        return Dispatchers.getMain();
    }

    /**
     * Clears the selected flag on every pin of the given context. It iterates the live pin map, so
     * pins added at the same time may or may not be reached.
     */
    public static void clearPinFlags(final MapContextEnum mapContextEnum) {
        final Iterator iterator = mapContextEnum.getContext().pins.entrySet().iterator();
        while (iterator.hasNext()) {
            ((MapPin)((Map.Entry)iterator.next()).getValue()).selected = false;
        }
    }

    /**
     * The context the map leaves for the TX call (MapViewModel keeps it to switch back): its pins
     * lose their selected flag, as switchMapContext does for the context it leaves.
     */
    public static void onContextClosed(final MapContextEnum mapContextEnum) {
        clearPinFlags(mapContextEnum);
    }

    /**
     * A call participant's pin (onUpdateParticipants): built from the participant alone, with no
     * location yet.
     */
    public final MapPin createPinFromParticipant(final Participant participant) {
        return this.createPin(participant.userId, participant, null);
    }

    /**
     * Refreshes a call pin from the participant's latest data the way setTalker does: a copy of
     * the participant, emergency flag included.
     */
    public final void updatePinFromParticipant(final MapPin mapPin, final Participant participant) {
        mapPin.participant = new Participant(participant);
        mapPin.participant.isEmergency = participant.isEmergency;
    }

    /**
     * Chooses the pin's identity in this order: a copy of the given participant; otherwise the
     * contact entry for id n; otherwise a bare pin carrying only n. The pin is then stored with
     * the given location.
     */
    public final MapPin createPin(final int n, final Participant participant, final LocationInfo locationInfo) {
        String csvString;
        if (locationInfo != null) {
            csvString = locationInfo.getCsvString();
        }
        else {
            csvString = null;
        }
        MapPin mapPin;
        if (participant != null) {
            Debugger.sv("MUC", "createPin: participant p.uid=" + participant.userId + " loc=" + csvString);
            mapPin = new MapPin();
            // The participant is copied, and the emergency flag is set again after the copy.
            mapPin.participant = new Participant(participant);
            mapPin.participant.isEmergency = participant.isEmergency;
        }
        else {
            final ContactListUseCase contactListUseCase = this.contactListUseCase;
            final ContactList.Entry entry = contactListUseCase.getContactEntry(n);
            if (entry != null) {
                Debugger.sv("MUC", "createPin: contact uid=" + n + " loc=" + csvString);
                mapPin = new MapPin();
                final Participant participant2 = mapPin.participant;
                participant2.userId = entry.id;
                participant2.name = entry.username;
                participant2.firstName = entry.firstName;
                participant2.lastName = entry.lastName;
                participant2.state = entry.presence;
            }
            else {
                Debugger.sv("MUC", "createPin: only uid=" + n + " loc=" + csvString);
                // A fresh NamedLocationInfo serves only to carry n, so the name comes from
                // whatever that new object holds.
                final NamedLocationInfo namedLocationInfo = new NamedLocationInfo();
                namedLocationInfo.userId = n;
                mapPin = new MapPin();
                final Participant participant3 = mapPin.participant;
                participant3.userId = namedLocationInfo.userId;
                participant3.name = namedLocationInfo.username;
                participant3.state = 0;
            }
        }
        // Overwrites the state chosen above in all three branches, including the presence copied
        // from a contact.
        mapPin.participant.state = 2;
        // If the TX call context already holds a pin for this user id, storePinLocation puts the
        // location on that pin. The pin returned here is then not the one kept in the map.
        this.storePinLocation(mapPin, locationInfo);
        return mapPin;
    }

    /**
     * Makes the pin map match the list in two passes. First, each existing pin whose user id is
     * found in the list is passed to entryCallback, and pins with no match are removed. Second,
     * every unmatched list entry other than the local user is offered to consumer2, and each pin
     * it returns is added. Example with contact list entries 5, 9 and 3, existing pins 5 and 7,
     * and local user 3: pin 5 is updated, pin 7 is removed, entry 9 goes to consumer2, and entry 3
     * is skipped.
     */
    public final void syncPins(final ConcurrentHashMap concurrentHashMap, final List list, final EntryCallback entryCallback, final kotlin.jvm.functions.Function1 consumer2) {
        final Iterator iterator = concurrentHashMap.entrySet().iterator();
        // The list's entry count is only a capacity hint for the matched entries.
        final ArrayList collection = new ArrayList(list.getEntryCount());
        while (iterator.hasNext()) {
            final Map.Entry<Integer, MapPin> entry = (Map.Entry<Integer, MapPin>)iterator.next();
            List.Entry entry2 = null;
            // A type of 0 expects ContactList entries; any other type expects GroupMemberList
            // entries. An entry of the other kind counts as no match and removes the pin.
            if (list.type == 0) {
                final List.Entry entryById = list.getEntryById(entry.getValue().participant.userId);
                if (entryById instanceof ContactList.Entry) {
                    entry2 = (ContactList.Entry)entryById;
                }
            }
            else {
                final List.Entry entryById2 = list.getEntryById(entry.getValue().participant.userId);
                if (entryById2 instanceof GroupMemberList.Entry) {
                    entry2 = (GroupMemberList.Entry)entryById2;
                }
            }
            if (entry2 != null) {
                entryCallback.invoke(entry.getValue(), entry2);
                collection.add(entry2);
            }
            else {
                // Removing through the iterator of the ConcurrentHashMap deletes the mapping from
                // the map passed in.
                iterator.remove();
            }
        }
        // When the list has no entries, the second pass is skipped and no new pins are added.
        if (list.getEntryCount() > 0) {
            final List.Entry[] entries = list.entries;
            // entries without an existing pin, excluding the local user, may get a new pin
            final Iterable remaining = CollectionsKt.minus(ArraysKt.asList(entries), CollectionsKt.toSet(collection));
            final ArrayList<List.Entry> list2 = new ArrayList<>();
            for (final Object element : remaining) {
                final List.Entry entry4 = (List.Entry)element;
                boolean isLocalUser;
                if (entry4 instanceof GroupMemberList.Entry) {
                    // Group members are compared by userId, other entries by id, which matches the
                    // key used when the pin is stored below.
                    isLocalUser = ((GroupMemberList.Entry)entry4).userId == this.localUserId;
                }
                else {
                    isLocalUser = entry4 != null && entry4.id == this.localUserId;
                }
                if (!isLocalUser) {
                    list2.add(entry4);
                }
            }
            for (final List.Entry entry5 : list2) {
                if (entry5 != null) {
                    // Without a factory, unmatched entries get no pin.
                    if (consumer2 == null) {
                        continue;
                    }
                    // The factory receives the entry found again by id, not the element taken from
                    // the remaining list.
                    final List.Entry entryById3 = list.getEntryById(entry5.id);
                    final MapPin mapPin = (MapPin)consumer2.invoke(entryById3);
                    if (mapPin == null) {
                        continue;
                    }
                    int n2;
                    if (entry5 instanceof GroupMemberList.Entry) {
                        n2 = ((GroupMemberList.Entry)entry5).userId;
                    }
                    else {
                        n2 = entry5.id;
                    }
                    concurrentHashMap.put(n2, mapPin);
                }
            }
        }
    }

    /**
     * Starts a location request that fits the context. Contact contexts submit a
     * ContactsLocationTask, groups with a positive gid submit a GroupLocationTask, and the TX call
     * context rebuilds pins from the active call. Empty contexts are skipped except for GROUP and
     * the TX call context.
     */
    public final void requestPinLocations(final MapContextEnum mapContextEnum) {
        final int size = mapContextEnum.getContext().pins.size();
        final int sessionState = CommonUseCase.getSessionState(this.commonUseCase);
        Debugger.i("MUC", "requestPinLocations mapContext=" + mapContextEnum + " pinSize=" + size + " sessionState=" + sessionState);
        if (!mapContextEnum.getContext().pins.isEmpty() || mapContextEnum == MapContextEnum.GROUP || mapContextEnum == MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            switch (mapContextEnum) {
                case ALL_CONTACTS: {
                    if (ServiceBinder.bound) {
                        final ChatServiceBinder service = ServiceBinder.service;
                        if (service != null && service.service.chatManager != null) {
                            // The ALL_CONTACTS branch submits a ContactsLocationTask without an id
                            // array.
                            final MapContextEnum allContacts = MapContextEnum.ALL_CONTACTS;
                            if (!allContacts.getContext().pins.isEmpty()) {
                                StringUtils.infoWithInt(allContacts.getContext().pins.size(), "requestLocations size=", "MUC");
                                if (ServiceBinder.bound) {
                                    final ChatServiceBinder service2 = ServiceBinder.service;
                                    if (service2 != null) {
                                        final ESChatManager chatManager = service2.service.chatManager;
                                        if (chatManager != null) {
                                            final MediaSessionBinder mediaSession = chatManager.mediaSessionBinder;
                                            if (mediaSession != null) {
                                                final LocationContext locationContext = mediaSession.service.core.locationManager;
                                                if (locationContext != null) {
                                                    final ContactsLocationTask contactsLocationTask = new ContactsLocationTask(locationContext, null);
                                                    locationContext.owner.submit(contactsLocationTask);
                                                    break;
                                                }
                                                // Reached when the media session has no location
                                                // manager. The error is reported on the session
                                                // instead of submitting a task.
                                                mediaSession.session.notifyError(34, null);
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            // Reached only if the pin map became empty after the check at the top
                            // of this method. The view is then detached.
                            final MapStateHolder mapStateHolder = this.mapView;
                            if (mapStateHolder != null) {
                                mapStateHolder.onDetached();
                            }
                        }
                    }
                    break;
                }
                case CONTACTS: {
                    final ConcurrentHashMap pinMap = mapContextEnum.getContext().pins;
                    if (pinMap.isEmpty()) {
                        final MapStateHolder mapStateHolder2 = this.mapView;
                        if (mapStateHolder2 != null) {
                            mapStateHolder2.onDetached();
                        }
                        break;
                    }
                    if (ServiceBinder.bound) {
                        final ChatServiceBinder service3 = ServiceBinder.service;
                        if (service3 != null) {
                            final ESChatManager chatManager2 = service3.service.chatManager;
                            if (chatManager2 != null) {
                                final MediaSessionBinder mediaSession2 = chatManager2.mediaSessionBinder;
                                if (mediaSession2 != null) {
                                    // The ids of the pins already in the map are sent as an int
                                    // array. For example, pins keyed 4 and 8 produce the array [4,
                                    // 8], in the key set's order.
                                    final Set set = ((AbstractMap)pinMap).keySet();
                                    final int[] intArray = CollectionsKt.toIntArray(set);
                                    final LocationContext locationContext2 = mediaSession2.service.core.locationManager;
                                    if (locationContext2 != null) {
                                        final ContactsLocationTask contactsLocationTask2 = new ContactsLocationTask(locationContext2, intArray);
                                        locationContext2.owner.submit(contactsLocationTask2);
                                        break;
                                    }
                                    mediaSession2.session.notifyError(34, null);
                                }
                            }
                        }
                    }
                    break;
                }
                case CURRENT_SELECTED_TX_CALL: {
                    final MapSdkObserverUseCase mapSdkObserverUseCase = this.mapSdkObserverUseCase;
                    ActiveCall activeCall = null;
                    // While the observer is observing, the call comes from the TX channel, and
                    // that channel is cached in channelState. Otherwise the first call from
                    // CallManagerUseCase is used.
                    if (mapSdkObserverUseCase.observing) {
                        final ChannelItem2 channelState = mapSdkObserverUseCase.channelListUseCase.getTxChannel();
                        mapSdkObserverUseCase.channelState = channelState;
                        if (channelState != null) {
                            activeCall = channelState.call;
                        }
                    }
                    else {
                        activeCall = CallManagerUseCase.getFirstCall();
                    }
                    if (activeCall != null) {
                        // The call's participant pins are rebuilt first, then the call's
                        // participant is marked as talker. The local user is passed as local, so
                        // setTalker makes no pin changes for them.
                        mapSdkObserverUseCase.onUpdateParticipants(activeCall, false);
                        final Participant participant = activeCall.getParticipant();
                        if (participant != null) {
                            final MapUseCase mapUseCase = mapSdkObserverUseCase.mapUseCase;
                            if (mapUseCase != null) {
                                final int userId = participant.userId;
                                mapUseCase.setTalker(userId, participant, userId == mapSdkObserverUseCase.localUserId);
                            }
                        }
                    }
                    break;
                }
                default: {
                    // GROUP reaches this branch even with no pins. A context whose gid is 0 or
                    // below requests nothing.
                    if (mapContextEnum.getContext().gid > 0) {
                        final int groupId = mapContextEnum.getContext().gid;
                        if (groupId > 0) {
                            if (ServiceBinder.bound) {
                                final ChatServiceBinder service4 = ServiceBinder.service;
                                if (service4 != null) {
                                    final ESChatManager chatManager3 = service4.service.chatManager;
                                    if (chatManager3 != null) {
                                        final MediaSessionBinder mediaSession3 = chatManager3.mediaSessionBinder;
                                        if (mediaSession3 != null) {
                                            final LocationContext locationContext3 = mediaSession3.service.core.locationManager;
                                            if (locationContext3 != null) {
                                                final GroupLocationTask groupLocationTask = new GroupLocationTask(locationContext3, groupId);
                                                locationContext3.owner.submit(groupLocationTask);
                                                break;
                                            }
                                            mediaSession3.session.notifyError(34, null);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        // The inner check repeats the outer one, so this line runs only if gid
                        // changed between the two reads.
                        final MapStateHolder mapStateHolder3 = this.mapView;
                        if (mapStateHolder3 != null) {
                            mapStateHolder3.onDetached();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Switches to a context and rebuilds the wiring around it. Each step reads state set by the
     * step before. currentContext is set first. Then come the local user id and a new pin ager,
     * the observer's TX-channel listener and observers, and the location-event job. Pin refresh is
     * scheduled for all contexts but the TX call. For ALL_CONTACTS the contact pins are loaded.
     * Finally, locations are requested for the pins now present.
     */
    public final void setMapContext(final MapContextEnum currentContext) {
        final MapStateHolder mapView = this.mapView;
        if (mapView != null) {
            // An attached view is told about the change before any state is replaced.
            mapView.onError(-1, null);
        }
        this.currentContext = currentContext;
        this.localUserId = this.commonUseCase.getUserId();
        this.pinAger = new InitContext(this);
        final MapSdkObserverUseCase mapSdkObserverUseCase = this.mapSdkObserverUseCase;
        final CommonUseCase commonUseCase = mapSdkObserverUseCase.commonUseCase;
        mapSdkObserverUseCase.localUserId = commonUseCase.getUserId();
        // This capability decides whether the observer is added to or removed from the channel
        // list's TX listeners. Removing it also clears its cached channel.
        if (commonUseCase.hasCapability(23)) {
            final ChannelListUseCase channelListUseCase = mapSdkObserverUseCase.channelListUseCase;
            mapSdkObserverUseCase.channelState = channelListUseCase.getTxChannel();
            channelListUseCase.txListeners.add(mapSdkObserverUseCase);
        }
        else {
            final ChannelListUseCase channelListUseCase2 = mapSdkObserverUseCase.channelListUseCase;
            mapSdkObserverUseCase.channelState = null;
            channelListUseCase2.txListeners.remove(mapSdkObserverUseCase);
        }
        mapSdkObserverUseCase.setupObservers(commonUseCase.configurationManager.getConfiguration());
        // The observer's back-reference is set on every call. This is what requestPinLocations
        // later uses to reach setTalker.
        mapSdkObserverUseCase.mapUseCase = this;
        if (mapSdkObserverUseCase.isFeatureEnabled(this.commonUseCase.configurationManager.getConfiguration())) {
            // A job that already exists is kept, so only the first call with the feature enabled
            // launches registerLocationEvents.
            if (this.registerJob == null) {
                this.registerJob = BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RegisterLocationEventsKt.registerLocationEvents(this, continuation));
            }
        }
        else {
            // When the feature is off, the job is cancelled and cleared, so a later enabled call
            // can launch a new one.
            final Job registerJob = this.registerJob;
            if (registerJob != null) {
                registerJob.cancel(null);
            }
            this.registerJob = null;
        }
        if (this.currentContext != MapContextEnum.CURRENT_SELECTED_TX_CALL) {
            this.schedulePinRefresh();
        }
        final MapContextEnum context = this.currentContext;
        if (context == MapContextEnum.ALL_CONTACTS) {
            // The pins are rebuilt from the contact list each time ALL_CONTACTS is selected,
            // before their locations are requested.
            context.getContext().putPins(createAllContactPins(), true);
        }
        this.requestPinLocations(this.currentContext);
    }

    /**
     * Marks user n as talking among the TX call pins. b is true for the local user, and then no
     * pin is changed and the view gets a null pin. Example: with pins 4 and 8, setTalker(8, p,
     * false) sets 8 talking and 4 not talking. setTalker(12, p, false) clears both and creates a
     * talking pin for 12.
     */
    public final void setTalker(final int n, Participant participant, final boolean b) {
        MapPin mapPin = null;
        if (!b) {
            final Iterator<MapPin> iterator = MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().pins.values().iterator();
            while (iterator.hasNext()) {
                final MapPin mapPin2 = iterator.next();
                final Participant participant2 = mapPin2.participant;
                final int userId = participant2.userId;
                final String name = participant2.name;
                final InitContext pinAger = this.pinAger;
                final boolean largeGroup = pinAger.largeGroup;
                Debugger.sv("MUC", "updateTalkerPin uid=" + n + " p.uid=" + userId + " name=" + name + " largeGroup=" + largeGroup);
                if (mapPin2.participant.userId == n) {
                    if (participant != null) {
                        // The matching pin takes a fresh copy of the participant, with the
                        // emergency flag set after the copy. When participant is null, the old
                        // data stays.
                        mapPin2.participant = new Participant(participant);
                        mapPin2.participant.isEmergency = participant.isEmergency;
                    }
                    mapPin2.talking = true;
                    mapPin = mapPin2;
                }
                else {
                    mapPin2.talking = false;
                }
            }
        }
        // A new pin is created only for a positive id. For n of 0 or below with no matching pin,
        // the view receives null.
        if (n > 0 && !b) {
            Integer value;
            if (participant != null) {
                value = participant.userId;
            }
            else {
                value = null;
            }
            boolean b2;
            if (mapPin != null) {
                b2 = true;
            }
            else {
                b2 = false;
            }
            Debugger.sv("MUC", "onTalker uid=" + n + " p.uid=" + value + " found=" + b2);
            if (mapPin == null) {
                // createPin stores the pin in the TX call context, unless a pin with that user id
                // is already there.
                mapPin = this.createPin(n, participant, null);
                mapPin.talking = true;
            }
        }
        final MapStateHolder mapView = this.mapView;
        if (mapView != null) {
            mapView.onPinChanged(mapPin, b);
        }
    }

    /**
     * Puts the location on the TX call context's pin for this user. The existing pin is used if
     * there is one; otherwise the given pin is added. For large groups it restarts that user's
     * expiry timer, then tells the view which pin changed. createPin passes a null location here,
     * and the converters receive it unchanged.
     */
    public final void storePinLocation(MapPin mapPin, final LocationInfo locationInfo) {
        final MapContextEnum current_SELECTED_TX_CALL = MapContextEnum.CURRENT_SELECTED_TX_CALL;
        final MapPin mapPin2 = (MapPin)current_SELECTED_TX_CALL.getContext().pins.get(mapPin.participant.userId);
        if (mapPin2 != null) {
            mapPin2.location = LocationInfoConverter.toNamedLocationInfo(locationInfo);
            mapPin2.alocation = LocationInfoConverter.toAndroidLocation(locationInfo);
            mapPin = mapPin2;
        }
        else {
            mapPin.location = LocationInfoConverter.toNamedLocationInfo(locationInfo);
            mapPin.alocation = LocationInfoConverter.toAndroidLocation(locationInfo);
            current_SELECTED_TX_CALL.getContext().pins.put(mapPin.participant.userId, mapPin);
        }
        final InitContext pinAger = this.pinAger;
        final int userId = mapPin.participant.userId;
        // Expiry timers run only while the pin ager reports a large group and the chat service is
        // bound with a chat manager.
        if (pinAger.largeGroup && ServiceBinder.bound) {
            final ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                final ESChatManager chatManager = service.service.chatManager;
                if (chatManager != null) {
                    final HashMap hashMap = (HashMap)pinAger.pendingTimers;
                    // restart the expiry timer of this user's pin
                    ServiceBase expiryTask = (ServiceBase)hashMap.get(userId);
                    // Cancelling before scheduling restarts the timer, so a pin expires 10000 ms
                    // after its latest location rather than its first.
                    if (expiryTask != null) {
                        chatManager.timerManager.cancelTimer(expiryTask);
                    }
                    else {
                        hashMap.put(userId, new UidExpiryTask(pinAger, userId));
                        // The map is read again after the put, so the timer scheduled below is the
                        // one now stored for the user.
                        expiryTask = (ServiceBase)hashMap.get(userId);
                    }
                    if (expiryTask != null) {
                        chatManager.timerManager.scheduleTimer(expiryTask, 10000L);
                    }
                }
            }
        }
        final MapStateHolder mapView = this.mapView;
        if (mapView != null) {
            mapView.onParticipantChanged(mapPin);
        }
    }

    /**
     * The presenter link is set even when the service is unbound. The 60000 ms timer is scheduled
     * only when the chat manager is reachable.
     */
    public final void schedulePinRefresh() {
        final MapController pinLocationSource = this.pinLocationSource;
        pinLocationSource.presenter = this;
        if (ServiceBinder.bound) {
            final ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                final ESChatManager chatManager = service.service.chatManager;
                if (chatManager != null) {
                    chatManager.timerManager.scheduleTimer(pinLocationSource.eventHandler, 60000L);
                }
            }
        }
    }

    /**
     * Changes the context without the rewiring that setMapContext does. It clears the old
     * context's selected flags and always calls onContextDisabled for the old context.
     * onContextChanged is called only when the new context differs. Example: switching
     * ALL_CONTACTS to ALL_CONTACTS clears the flags and calls onContextDisabled, but not
     * onContextChanged.
     */
    public final synchronized void switchMapContext(final MapContextEnum mapContextEnum) {
        final MapContextEnum currentContext = this.currentContext;
        this.currentContext = mapContextEnum;
        clearPinFlags(currentContext);
        final MapStateHolder mapView = this.mapView;
        if (mapView != null) {
            mapView.onContextDisabled(currentContext);
        }
        if (currentContext != this.currentContext) {
            final MapStateHolder mapView2 = this.mapView;
            if (mapView2 != null) {
                mapView2.onContextChanged(this.currentContext);
            }
        }
    }

    /**
     * Synchronized on this, like switchMapContext, so pendingContext records a currentContext
     * value that is not being changed at the same time.
     */
    public final synchronized void setPending(final boolean pending) {
        this.hasPendingContext = pending;
        this.pendingContext = pending ? this.currentContext : null;
    }

    public final synchronized boolean isPending() {
        return this.hasPendingContext;
    }

    /** The group call session whose member locations are shown (null when there is none). */
    public com.milalia.eptt.android.sdklisteners.event.GroupSession groupSession;
    /** True while a recorded call is replayed: locations then go to locationPlayer, not to the map. */
    public boolean replay;
    /**
     * Receives the locations while replay is true.
     */
    public final LocationPlayer locationPlayer = new LocationPlayer();
    /** The participants whose locations are drawn. */
    public final java.util.List<RenderableParticipant> renderableParticipants = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The groups whose member locations are updated on the map. */
    public final java.util.List<UpdatableGroup> updatableGroups = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Renders the locations passed on by the location readers (null while no map is attached). */
    public LocationEventHandler locationEventHandler;

    /**
     * Builds a new credentials object on each call from localUserId, which is current as of the
     * last setMapContext call.
     */
    public final UserCredentials getUserCredentials() {
        return new UserCredentials(this.localUserId);
    }
}
