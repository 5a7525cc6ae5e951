/*
 * Watches SDK call, call-manager and chat events for the map, and keeps the pins of the current
 * transmit call in step with the call's participants. The constructor reads the local user id,
 * follows transmit-channel changes when the capability check passes, sets up the event observers
 * from the current configuration and launches observeEschatEvents. setupObservers starts the three
 * event coroutines once while the map feature is on and cancels them when it turns off; setupDone
 * and jobs record what is running. Much of the state the observers need, such as replay state and
 * the location player, is read through mapUseCase, which stays null until something assigns it.
 */
package com.milalia.eptt.android.googlemap.domain;

import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Participant;

import app.call.AdhocInvite;
import app.contacts.ChannelItem2;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import listeners.ListenerList;
import app.channel.core.TxListener;
import googlemap.presenter.MapPresenter;
import aging.InitContext;
import app.tunables.UiTunables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MapSdkObserverUseCase implements TxListener, kotlinx.coroutines.CoroutineScope {
    public final CallEventListener callEventListener;
    public final CallManagerEventListener callManagerEventListener;
    public final CallManagerUseCase callManagerUseCase;
    public ChannelItem2 channelState;
    public final ChannelListUseCase channelListUseCase;
    public final CommonUseCase commonUseCase;
    public final ESChatEventListener eschatEventListener;
    /**
     * Coroutine jobs started by setupObservers, kept so that all of them can be cancelled when the
     * feature turns off.
     */
    public final HashSet jobs;
    public int localUserId;
    public MapUseCase mapUseCase;
    public boolean observing;
    public boolean setupDone;
    public final UiTunables uiTunables;

    public MapSdkObserverUseCase(CallManagerUseCase callManagerUseCase, ChannelListUseCase channelListUseCase, CommonUseCase commonUseCase, ESChatEventListener eschatEventListener, CallManagerEventListener callManagerEventListener, CallEventListener callEventListener, UiTunables uiTunables) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerUseCase, "callManagerUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelListUseCase, "channelListUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonUseCase, "commonUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eschatEventListener, "eschatEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerEventListener, "callManagerEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callEventListener, "callEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(uiTunables, "uiTunables");
        this.callManagerUseCase = callManagerUseCase;
        this.channelListUseCase = channelListUseCase;
        this.commonUseCase = commonUseCase;
        this.eschatEventListener = eschatEventListener;
        this.callManagerEventListener = callManagerEventListener;
        this.callEventListener = callEventListener;
        this.uiTunables = uiTunables;
        this.jobs = new HashSet();
        // The local user id is read once, here. Participant updates leave this user out when
        // building pins.
        this.localUserId = commonUseCase.getUserId();
        // With the capability, the current transmit channel is cached, and onTxChannelChanged
        // keeps it current. Without it, the channel is null and this object is taken off the
        // listener list.
        if (commonUseCase.hasCapability(23)) {
            this.channelState = channelListUseCase.getTxChannel();
            ListenerList listenerList = channelListUseCase.txListeners;
            listenerList.add(this);
        } else {
            this.channelState = null;
            ListenerList listenerList2 = channelListUseCase.txListeners;
            listenerList2.remove(this);
        }
        setupObservers(commonUseCase.configurationManager.getConfiguration());
        // observeEschatEvents is launched on its own and is not added to jobs, so setupObservers
        // never cancels it.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ObserveEschatEventsKt.observeEschatEvents(this, continuation));
    }

    public final boolean isFeatureEnabled(Configuration config) {
        boolean[] featureKeys;
        // The map feature counts as on only when the configuration and its feature key array
        // exist, key index 1 is set, and the tunables don't hide the map. A null configuration
        // gives false.
        return config != null && (featureKeys = config.featureKeys) != null && featureKeys[1] && !this.uiTunables.hideMap;
    }

    /**
     * Refreshes the pins of CURRENT_SELECTED_TX_CALL from the call's participants. It first stores
     * the participant list. When a map use case is attached, it sets the pin ager's paused flag
     * from the floor state and skips pin changes while the floor is taken. Otherwise it works on a
     * copy: pins of present participants are updated, pins of departed ones are dropped from the
     * copy, new participants get pins, and the copy is merged back before the presenter redraws.
     */
    public final void onUpdateParticipants(ActiveCall activeCall, boolean refreshAll) {
        Participant[] participants = activeCall.getParticipants();
        if (participants == null) {
            return;
        }
        // The list is stored even when mapUseCase is null, so participants always reflects the
        // latest update that had participants.
        this.participants = kotlin.collections.ArraysKt.toList(participants);
        if (refreshAll) {
            // Scans for the local user; the result is not used
            int length = participants.length;
            for (int i = 0; i < length && participants[i].userId != this.localUserId; i++) {
            }
        }
        MapUseCase mapUseCase = this.mapUseCase;
        if (mapUseCase != null) {
            AdhocInvite floorControl = activeCall.callSession.callData;
            // Missing call data counts as the floor not being taken.
            boolean floorTaken = floorControl != null && floorControl.taken;
            Iterable iterable = kotlin.collections.ArraysKt.toList(participants);
            ArrayList others = new ArrayList();
            // The local user is filtered out, so a participant update never creates or updates a
            // pin for this user.
            for (Object item : iterable) {
                if (((Participant) item).userId == this.localUserId) {
                    continue;
                }
                others.add(item);
            }
            ArrayList remaining = new ArrayList(others);
            InitContext pinAger = mapUseCase.pinAger;
            if (pinAger == null) {
                // pinAger is a late-initialized property; reading it before it is set throws here
                // instead of carrying on.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pinAger");
                throw null;
            }
            // The ager's paused flag follows the floor on every update, including updates where
            // the pin refresh is skipped.
            pinAger.paused = floorTaken;
            if (!floorTaken) {
                // Works on a copy so the live pins are not changed entry by entry during the loop;
                // the result goes back through putPins.
                ConcurrentHashMap pins = MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().copyPins();
                MapUseCase$onUpdateParticipants$1 updatePin = new MapUseCase$onUpdateParticipants$1(2, mapUseCase, MapUseCase.class,
                        "updatePinFromParticipant",
                        "updatePinFromParticipant(Lcom/milalia/eptt/android/googlemap/domain/MapPin;Lcom/milalia/eptt/core/common/Participant;)V",
                        0);
                MapUseCase$onUpdateParticipants$2 createPin = new MapUseCase$onUpdateParticipants$2(1, mapUseCase, MapUseCase.class,
                        "createPinFromParticipant",
                        "createPinFromParticipant(Lcom/milalia/eptt/core/common/Participant;)Lcom/milalia/eptt/android/googlemap/domain/MapPin;",
                        0);
                Iterator iterator = pins.entrySet().iterator();
                ArrayList matched = new ArrayList(remaining.size());
                // Update pins of participants still in the call, drop the others
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Participant found = null;
                    // Matches a pin to a participant by user id with a linear scan over the
                    // remaining participants.
                    for (Object candidate : remaining) {
                        if (((Participant) candidate).userId == ((MapPin) entry.getValue()).participant.userId) {
                            found = (Participant) candidate;
                            break;
                        }
                    }
                    if (found != null) {
                        updatePin.invoke(entry.getValue(), found);
                        matched.add(found);
                    } else {
                        // Removing through the iterator drops the pins of participants who left,
                        // from the copy only.
                        iterator.remove();
                    }
                }
                // Create pins for participants that had none
                if (remaining.size() > 0) {
                    // Participants without a matched pin get new pins. For example, participants
                    // 5, 6 and 8 with pins for 5 and 9: pin 5 is updated, pin 9 is dropped from
                    // the copy, and pins 6 and 8 are created.
                    for (Participant participant : (List<Participant>) kotlin.collections.CollectionsKt.minus(kotlin.collections.CollectionsKt.toList(remaining), kotlin.collections.CollectionsKt.toSet(matched))) {
                        MapPin pin = (MapPin) createPin.invoke(participant);
                        pins.put(participant.userId, pin);
                    }
                }
                // Merged with clear false, so each copied pin is put over the live entry with the
                // same user id.
                MapContextEnum.CURRENT_SELECTED_TX_CALL.getContext().putPins(pins, false);
                // The presenter is optional; without it, the pins change but nothing is redrawn.
                MapPresenter presenter = mapUseCase.presenter;
                if (presenter != null) {
                    presenter.refreshPins();
                }
            }
        }
    }

    /**
     * Does nothing when asked to enable while already set up, or to disable while not set up.
     * Enabling launches the three setup coroutines and records them in jobs. Disabling cancels
     * each job, clears the set and resets setupDone so a later enable sets up again.
     */
    public final void setupObservers(Configuration configuration) {
        boolean featureEnabled = isFeatureEnabled(configuration);
        HashSet runningJobs = this.jobs;
        if (featureEnabled) {
            if (this.setupDone) {
                return;
            }
            runningJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SetupEschatEventsKt.setupEschatEvents(this, continuation)));
            runningJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SetupCallManagerEventsKt.setupCallManagerEvents(this, continuation)));
            runningJobs.add(kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SetupCallEventsKt.setupCallEvents(this, continuation)));
            this.setupDone = true;
            return;
        }
        if (this.setupDone) {
            Iterator it = runningJobs.iterator();
            while (it.hasNext()) {
                ((kotlinx.coroutines.Job) it.next()).cancel(null);
            }
            runningJobs.clear();
            this.setupDone = false;
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getCoroutineContext() {
        // Coroutines here run on the default dispatcher with no parent job, so cancellation works
        // one job at a time through the jobs set.
        return kotlinx.coroutines.Dispatchers.getDefault();
    }

    @Override
    public final void onTxChannelChanged(ChannelItem2 tx) {
        this.channelState = tx;
    }

    public final ParticipantsPinFactory participantsPinFactory = new ParticipantsPinFactory();
    /** The participants of the last participant update. */
    public List<Participant> participants = new ArrayList<>();
    /** In replay, the participant whose locations are replayed. */
    public Participant replayParticipant;
    public boolean isUserInCall;
    /** Starts and stops this user's location reporting for the calls the user owns. */
    public CallLocationManager locationManager;
    /** The groups subscribed through group events, one entry per group id. */
    public final List<com.milalia.eptt.android.sdklisteners.event.ESChatEvent.GroupEvent> registeredGroups = new ArrayList<>();
    /** Shows a ping for each subscribed group. */
    public MapPingView view;
    /** Registers group location events for the groups the events name. */
    public com.milalia.eptt.android.sdklisteners.LocationManagerEventListener groupLocationListener;

    /** Replay state, location player and location handler are the map use case's. */
    public final boolean getReplay() {
        return this.mapUseCase != null && this.mapUseCase.replay;
    }

    public final LocationPlayer getLocationPlayer() {
        // Precondition: mapUseCase must be set before this is read.
        return this.mapUseCase.locationPlayer;
    }

    public final LocationEventHandler getLocationEventHandler() {
        return this.mapUseCase != null ? this.mapUseCase.locationEventHandler : null;
    }

    /** True when the map use case's group session carries the call record attribute "true". */
    public final boolean isCallRecord() {
        com.milalia.eptt.android.sdklisteners.event.GroupSession session = this.mapUseCase != null ? this.mapUseCase.groupSession : null;
        // A null use case or session gives false, and any value other than the exact string "true"
        // counts as off.
        return session != null && "true".equals(session.getAttributes().get(CallAttributes.CALL_RECORD.getKey()));
    }

    /** Location is reported for calls only while location sharing is on. */
    public final boolean getAreLocationPrerequisitesMet() {
        return this.commonUseCase.isLocationSharingOn();
    }

    public final int getUserId() {
        return this.localUserId;
    }
}
