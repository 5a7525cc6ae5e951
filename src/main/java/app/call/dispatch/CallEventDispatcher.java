/*
 * Fans call events out to registered listeners, and also serves as a plain holder whose untyped
 * fields change meaning with each use. As a call's event sink, ref is the ActiveCall, host its
 * EmergencyCallManager, peer a Handler and listeners a ClassRegistry of EventDelegates. Each event
 * method first updates the manager, floor controller or chat service, then copies the registry
 * under its lock and posts one task per delegate to the Handler. As a pending TX change, ref and
 * host hold the two channels, listeners the expiry task and peer the ChannelListUseCase that
 * clearPendingTxChange updates; clearCachedFiles needs peer to be the ESChatService whose files it
 * deletes.
 */
package app.call.dispatch;


import app.call.CallInstance;


import app.data.messages.MembersFileFilter;

import app.ui.EndedCallTask;
import app.ui.UiEventRunnable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;




import com.google.maps.android.ui.RotationLayout;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.domain.channels.ChannelListUseCase;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.FloorEventTask;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.android.service.PttBusyStateMachine;
import com.milalia.eptt.android.service.SystemIntentHelper;
import com.milalia.eptt.android.service.CallEventTask;
import com.milalia.eptt.android.service.ParticipantEventTask;
import com.milalia.eptt.android.service.CallDropTask;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.service.EmergencyCallManager;
import com.milalia.eptt.android.service.RecordingCallPlayer;
import com.milalia.eptt.android.service.ServiceStatesSharedPreferences;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.LocationInfo;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import audio.AudioController;


import app.contacts.ChannelItem2;

import java.io.File;

import delegates.EventDelegate;


import app.util2.ClassRegistry;

import app.chat.task.DispatchRunnable;



public final class CallEventDispatcher {

    /**
     * Untyped slots whose meaning depends on the role; the methods cast them without null checks,
     * so the fields a method uses must be assigned before it is called.
     */
    public Object ref;
    public Object listeners;
    public Object peer;
    public Object host;
    /**
     * A list store's dispatcher: the ESChatService whose private files the list data is written to
     * (DbWriteTask); GroupStore sets it.
     */
    public Object service;

    /**
     * Leaves every field null; the creator fills them in for the intended role.
     */
    public CallEventDispatcher() {

    }

    /**
     * Forwards a location fix to every listener as a DispatchRunnable with tag 3; no call or
     * manager state is touched.
     */
    public final void deliverLocationUpdate(final int locationFixType, final LocationInfo locationInfo) {
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        // Copying the registry under its own lock lets delivery run without holding the lock, and
        // a listener added or removed while tasks are being posted does not change this round.
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb = new StringBuilder();
        sb.append("deliver to ");
        sb.append(array.length);
        Debugger.i("CallO", sb.toString());
        // Each delegate is invoked later on the Handler's thread, not inside this call.
        for (final EventDelegate o : array) {
            ((Handler) peer).post(new DispatchRunnable(o, locationFixType, locationInfo, 3));
        }
    }

    /**
     * Reports a call end to the manager, then to listeners, then clears the recorder's burst
     * store.
     */
    public final void callEnded(final int reason, final boolean byUser) {
        final StringBuilder sb = new StringBuilder();
        sb.append("callEnded, byMe=");
        sb.append(byUser);
        sb.append(", reason=");
        // The reason is logged both by name and by raw number, so an unnamed code still appears in
        // the log.
        sb.append(CallEndReason.getName(reason));
        sb.append('(');
        sb.append(reason);
        sb.append(')');
        Debugger.i("CallO", sb.toString());
        ((EmergencyCallManager) this.host).onCallEnded((ActiveCall) this.ref,
                reason, false, byUser);
        // The manager is told before any listener task is posted, so listeners see the call state
        // the manager has already updated.
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("deliver to ");
        sb2.append(array.length);
        Debugger.i("CallO", sb2.toString());
        for (final EventDelegate o : array) {
            ((Handler) peer).post(new EndedCallTask(o, byUser, reason));
        }
        // A null recorder means no playback is active; otherwise its burst store is reset with
        // true once the call ends.
        final RecordingCallPlayer playback = ((EmergencyCallManager) host).service.recorder;
        if (playback != null) {
            playback.burstStore.reset(true);
        }
    }

    /**
     * Handles another talker taking the floor: updates the floor controller, broadcasts an intent,
     * forwards the change to the chat service and notifies listeners with the call's RX/TX
     * selection.
     */
    public final void floorTaken(final Participant participant, final boolean isPreemtiveFloorTaken, final String talkerName) {
        final StringBuilder sb = new StringBuilder();
        sb.append("floorTaken, username=");
        sb.append(PlatformLog.beSensitive(participant.name));
        sb.append(", talkerName=");
        sb.append(PlatformLog.beSensitive(talkerName));
        Debugger.i("CallO", sb.toString());
        final Configuration configuration = ((EmergencyCallManager) host).service.getConfiguration();
        // Without a configuration the self-check is skipped, and the event is treated as coming
        // from someone else.
        if (configuration != null) {
            final int userId = participant.userId;
            int n;
            // Only a positive user id can match the local user; for example, userId 0 gives n = 0,
            // so the event is not dropped even if the configured id is also 0.
            if (userId > 0) {
                n = 1;
            }
            else {
                n = 0;
            }
            // The floor taken by the local user is ignored here, so no floor controller task,
            // intent or listener task is produced for it.
            if (n != 0 && participant.userId == configuration.userId) {
                Debugger.i("CallO", "floorTaken for myself");
                return;
            }
        }
        final EmergencyCallManager emergencyCallManager = (EmergencyCallManager) this.host;
        final ActiveCall call = (ActiveCall) this.ref;
        Debugger.i("ESCCallMan", "floorTaken");
        // Only the selected transmit call drives the floor controller, here with event code 0.
        if (call == emergencyCallManager.selectedTxCall) {
            final PttBusyStateMachine floorController = emergencyCallManager.floorController;
            floorController.handler.post(new FloorEventTask(floorController, call, 0));
        }
        final ESChatService phone = emergencyCallManager.service.chatService;
        // The intent and the call-update forward are both skipped when there is no chat service.
        if (phone != null) {
            final SystemIntentHelper serviceHelper = phone.serviceHelper;
            final Bundle bundle = new Bundle();
            bundle.putInt("com.milalia.eptt.android.CALL_ID", call.getSortKey());
            bundle.putInt("com.milalia.eptt.android.TALKER_ID", participant.userId);
            // The talker name passed in wins; otherwise the participant's name is used, and when
            // both are null the name key is left out of the bundle.
            if (talkerName != null) {
                bundle.putString("com.milalia.eptt.android.TALKER_NAME", talkerName);
            }
            else {
                final String userName = participant.name;
                if (userName != null) {
                    bundle.putString("com.milalia.eptt.android.TALKER_NAME", userName);
                }
            }
            serviceHelper.sendIntent("com.milalia.eptt.android.FLOOR_TAKEN", bundle);
            // Code 3 is passed along with the participant's name and the call's marked and
            // emergency flags.
            phone.forwardPttCallUpdate(call.callSession.instanceId, 3,
                    participant.name, call.callSession.isCallMarked(), call.callSession.isEmergencyCall());
        }
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array2 = (EventDelegate[]) snapshot;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("deliver to ");
        sb2.append(array2.length);
        Debugger.i("CallO", sb2.toString());
        // Each listener is told whether this call is the currently selected receive call and the
        // selected transmit call; the two checks are independent and can both be true.
        final ActiveCall rxCall = emergencyCallManager.selectedRxCall;
        boolean b;
        if (rxCall == call) {
            b = true;
        }
        else {
            b = false;
        }
        final ActiveCall txCall = emergencyCallManager.selectedTxCall;
        boolean b2;
        if (txCall == call) {
            b2 = true;
        }
        else {
            b2 = false;
        }
        for (final EventDelegate o : array2) {
            ((Handler) peer).post(new ParticipantEventTask(o, participant, isPreemtiveFloorTaken, talkerName, b, b2));
        }
    }

    /** As a pending TX change: the channel TX moves to (ref; clearPendingTxChange clears it with host). */
    public final Object getToChannel() {
        return ref;
    }

    /** As a pending TX change: the TX channel the move starts from (host). */
    public final Object getFromChannel() {
        return host;
    }

    /** As a pending TX change: the ExpiringTimerTask that restores TX when the change expires (listeners). */
    public final Object getExpiryTask() {
        return listeners;
    }

    /**
     * Sets the call's emergency role before notifying listeners, and changes the manager's
     * emergency call only in the initiator case.
     */
    public final void emergencyStarted(final boolean granted) {
        final EmergencyCallManager callManager = (EmergencyCallManager) this.host;
        final ActiveCall call = (ActiveCall) this.ref;
        final AudioController audioController = callManager.audioController;
        // An emergency call not yet marked as initiator becomes the manager's emergency call with
        // INITIATOR mode; any other call moves from NONE to RECEIVER; a call already in RECEIVER
        // or INITIATOR mode is left as is. Each change pushes the manager's resulting mode to
        // audio.
        if (call.callSession.isEmergencyCall() && call.emergencyMode != EmergencyMode.INITIATOR) {
            callManager.emergencyCall = call;
            call.emergencyMode = EmergencyMode.INITIATOR;
            audioController.setEmergencyMode(callManager.getEmergencyMode());
        } else if (call.emergencyMode == EmergencyMode.NONE) {
            call.emergencyMode = EmergencyMode.RECEIVER;
            audioController.setEmergencyMode(callManager.getEmergencyMode());
        }
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb = new StringBuilder();
        sb.append("deliver to ");
        sb.append(array.length);
        Debugger.i("CallO", sb.toString());
        // The granted flag is passed unchanged to each listener's UiEventRunnable with tag 2.
        for (final EventDelegate o : array) {
            ((Handler) peer).post(new UiEventRunnable(2, o, granted));
        }
    }

    /**
     * Clears the received emergency for this call in the manager, then posts CallEventTask tag 1
     * to each listener.
     */
    public final void emergencyCancel() {
        Debugger.i("CallO", "emergencyCancel");
        ((EmergencyCallManager) host).clearReceiveEmergency((ActiveCall) this.ref);
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb = new StringBuilder();
        sb.append("deliver to ");
        sb.append(array.length);
        Debugger.i("CallO", sb.toString());
        for (final EventDelegate o : array) {
            ((Handler) this.peer).post(new CallEventTask(o, 1));
        }
    }

    /**
     * Handles the local user being granted the floor; the grant reason reaches listeners unchanged
     * through CallDropTask with kind 1.
     */
    public final void floorGranted(final int floorGrantReason) {
        Debugger.i("CallO", "floorGrant");
        final EmergencyCallManager emergencyCallManager = (EmergencyCallManager) host;
        final ActiveCall call = (ActiveCall) this.ref;
        final StringBuilder sb = new StringBuilder();
        sb.append("floorGrant call=");
        sb.append(call.callSession.instanceId);
        Debugger.i("ESCCallMan", sb.toString());
        final ESChatManager manager = emergencyCallManager.service;
        // Only for the selected transmit call: the floor controller gets event 2, and a stored
        // location mode of 3 is switched to 1, with the service states pushed after the change.
        if (call == emergencyCallManager.selectedTxCall) {
            final PttBusyStateMachine floorController = emergencyCallManager.floorController;
            floorController.handler.post(new FloorEventTask(floorController, call, 2));
            final ServiceStatesSharedPreferences serviceStates = manager.statesPrefs;
            if (serviceStates.locationMode == 3) {
                serviceStates.setLocationMode(1);
                manager.updateServiceStatesIfNeeded(true);
            }
        }
        // The granted intent carries only the call's sort key, and the forward sends code 2 with
        // no talker name.
        final ESChatService phone = manager.chatService;
        if (phone != null) {
            final SystemIntentHelper serviceHelper = phone.serviceHelper;
            final Bundle data = new Bundle();
            data.putInt("com.milalia.eptt.android.CALL_ID", call.getSortKey());
            serviceHelper.sendIntent("com.milalia.eptt.android.FLOOR_GRANTED", data);
            final CallInstance callSession = call.callSession;
            phone.forwardPttCallUpdate(callSession.instanceId, 2,
                    null, callSession.isCallMarked(), call.callSession.isEmergencyCall());
        }
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("deliver to ");
        sb2.append(array.length);
        Debugger.i("CallO", sb2.toString());
        for (final EventDelegate o : array) {
            ((Handler) peer).post(new CallDropTask(o, floorGrantReason, 1));
        }
    }

    /**
     * Handles a floor denial: event 7 to the floor controller when this is the selected transmit
     * call, then CallEventTask tag 4 to listeners; no intent is broadcast.
     */
    public final void floorDenied() {
        Debugger.i("CallO", "floorDeny");
        final EmergencyCallManager callManager = (EmergencyCallManager) host;
        final ActiveCall call = (ActiveCall) this.ref;
        final StringBuilder sb = new StringBuilder();
        sb.append("floorDeny call=");
        sb.append(call.callSession.instanceId);
        Debugger.i("ESCCallMan", sb.toString());
        if (call == callManager.selectedTxCall) {
            final PttBusyStateMachine floorController = callManager.floorController;
            floorController.handler.post(new FloorEventTask(floorController, call, 7));
        }
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("deliver to ");
        sb2.append(array.length);
        Debugger.i("CallO", sb2.toString());
        for (final EventDelegate o : array) {
            ((Handler) this.peer).post(new CallEventTask(o, 4));
        }
    }

    /**
     * Passes the new state to the manager's onCallStateChange first, then to listeners as
     * CallDropTask with kind 2.
     */
    public final void callStateChanged(final int state) {
        final StringBuilder sb = new StringBuilder();
        sb.append("callStateChange: ");
        sb.append(state);
        Debugger.i("CallO", sb.toString());
        ((EmergencyCallManager) host).onCallStateChange((ActiveCall) this.ref, state);
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("deliver to ");
        sb2.append(array.length);
        Debugger.i("CallO", sb2.toString());
        for (final EventDelegate o : array) {
            ((Handler) this.peer).post(new CallDropTask(o, state, 2));
        }
    }

    /**
     * Unlike the other events, listeners are notified before the chat service is told of the
     * update.
     */
    public final void callUpdated() {
        Debugger.i("CallO", "callUpdate");
        final ClassRegistry registry = (ClassRegistry) this.listeners;
        final Object[] snapshot;
        synchronized (registry) {
            snapshot = registry.toList().toArray(new EventDelegate[0]);
        }
        final EventDelegate[] array = (EventDelegate[]) snapshot;
        final StringBuilder sb = new StringBuilder();
        sb.append("deliver to ");
        sb.append(array.length);
        Debugger.i("CallO", sb.toString());
        for (final EventDelegate o : array) {
            ((Handler) this.peer).post(new CallEventTask(o, 5));
        }
        final EmergencyCallManager callManager = (EmergencyCallManager) this.host;
        final ActiveCall call = (ActiveCall) this.ref;
        // The participant may be null, in which case the forward carries no name; the code sent is
        // the call's current position rather than a fixed code.
        final Participant sync = call.getParticipant();
        final ESChatService phone = callManager.service.chatService;
        if (phone != null) {
            final CallInstance callSession = call.callSession;
            String name;
            if (sync != null) {
                name = sync.name;
            }
            else {
                name = null;
            }
            phone.forwardPttCallUpdate(callSession.instanceId, call.getPosition(), name,
                    call.callSession.isCallMarked(), call.callSession.isEmergencyCall());
        }
    }

    /**
     * Removes cached list files from the service's private storage.
     */
    public final void clearCachedFiles() {
        int n = 0;
        // Tries 0.txt through 510.txt in turn; each delete has its own try so a failure on one
        // file does not stop the rest.
        for (int i = 0; i < 511; ++i) {
            try {
                ESChatService phone = (ESChatService) this.peer;
                final StringBuilder sb = new StringBuilder();
                sb.append(i);
                sb.append(".txt");
                phone.deleteFile(sb.toString());
            } catch (Exception ignored) {
            }
        }
        // contacts.txt and groups.txt are deleted in separate tries for the same reason.
        try {
            final ESChatService phone2 = (ESChatService) this.peer;
            phone2.deleteFile("contacts.txt");
        } catch (Exception ignored) {
        }
        try {
            final ESChatService phone3 = (ESChatService) this.peer;
            phone3.deleteFile("groups.txt");
        } catch (Exception ignored2) {
        }
        // Files matching MembersFileFilter in the files directory are then deleted.
        final File[] array = ((ESChatService) this.peer).getFilesDir().listFiles(new MembersFileFilter());
        // listFiles returns null when the directory cannot be listed, so that step is skipped.
        if (array != null) {
            for (; n < array.length; ++n) {
                array[n].delete();
            }
        }
    }

    /**
     * Ends a pending TX change by clearing the pending flag on both channels and announcing each
     * update.
     */
    public void clearPendingTxChange() {
        Debugger.v("CHLUC", "clearPendingTxChange");
        // The target channel (ref) is handled before the source channel (host); both must be
        // non-null ChannelItem2 values, as channel.channel.id is read without a check.
        final ChannelItem2[] channels = { (ChannelItem2) this.ref,
                (ChannelItem2) this.host };
        final int length = channels.length;
        int i = 0;
        while (true)  {
            if (i < length) {
                final ChannelItem2 channel = channels[i];
                final ChannelListUseCase useCase = (ChannelListUseCase) this.peer;
                // Both flags are cleared with mode 4, and the notify call that follows tags the
                // update with the "clearPendingTxChange" label.
                ChannelListUseCase.setPending(useCase, channel, false, false, 4);
                useCase.notifyChannelUpdate(channel.channel.id, "clearPendingTxChange");
                ++i;
            }
            else {
                return;
            }
        }
    }

}
