/*
 * Keeps the app-side view of the device's push-to-talk calls on top of the core CallManager, and
 * tracks their emergency state. The constructor installs the CallEventDispatcher as the listener
 * for the core and for every call that already exists there. Each call the core starts enters
 * through createESChatCall and leaves through onCallEnded. In between, the manager keeps the
 * active-call list, the selected TX and RX calls, and the emergency and AMR emergency-voice state.
 * Starting, escalating and cancelling an emergency go through startEmergencyCall,
 * onEmergencyActionFired and cancelEmergencyCall. Work for the floor state machine and the
 * listeners is posted to their handlers rather than run inline. The activeCalls list is guarded by
 * locking on the list itself.
 */
package com.milalia.eptt.android.service;

import logging.LogHelpers;
import android.os.Bundle;

import app.call.AdhocCallTask;
import app.call.AdhocInviteEntryTask;
import app.call.AdhocInviteUidTask;
import app.call.CallActionTask;
import app.call.EmergencyChange;
import app.call.CallInstance;
import app.call.CallManager;
import app.call.SelectGroupAction;
import app.chat.task.ChatDispatchTask;
import app.color.DispatchRunnable;
import delegates.EventDelegate;
import app.dispatch2.TypedAdapter;
import app.events2.EmergencyEscalateEvent;
import dispatch.IndexedRunnable;
import app.data.messages.TimerManager;
import app.util2.ClassRegistry;
import app.wrapper2.TypedWrapper;
import audio.AudioController;
import audio.AudioPlayer;
import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.Channel;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.EmergencyMode;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.FloorState;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.Participant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.VoiceRecorder;
import streams.AudioLog;
import util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmergencyCallManager {

    /**
     * The owning manager, which supplies the configuration, groups, contacts, channel selection,
     * chat service and the handler used for floor retries.
     */
    public final ESChatManager service;
    /**
     * Not assigned by the constructor, so it must be set before any call starts or ends, because
     * most methods post to its handler. requestFloorForCall reads its state, and a state of 1
     * means the PTT key is still down.
     */
    public PttBusyStateMachine floorController;
    public final AudioController audioController;
    public final CallManager callBridge;
    public final TimerManager timeoutHandler;
    public final CallEventDispatcher callEventSink;

    /**
     * Every method that walks or changes this list locks on the list itself, except
     * findCallByIndex and hasActiveCalls.
     */
    public final ArrayList<ActiveCall> activeCalls = new ArrayList(8);

    /**
     * The call that PTT transmits on. setSelectedTxCall changes it and mirrors its instance id to
     * the floor controller and to audioController.selectedTx. endAllCalls only nulls it.
     */
    public ActiveCall selectedTxCall = null;
    /**
     * The call whose audio is played. setSelectedRxCall keeps audioController.selectedRx equal to
     * its instance id, or -1 when there is none.
     */
    public ActiveCall selectedRxCall = null;
    /**
     * The call this device treats as its own emergency call. It is cleared when that call ends,
     * when it goes idle as initiator, or when an emergency is cancelled.
     */
    public ActiveCall emergencyCall = null;

    /**
     * cancelAmrEmergencyCall does nothing unless this is true, and clears it when it runs.
     */
    public boolean inAmrEmergencyMode = false;
    /**
     * Set when a call ends with wasEar. onEmergencyActionFired and cancelEmergencyCall read it,
     * and cancelEmergencyCall clears it.
     */
    public boolean emergencyActive = false;
    /**
     * Compared with the emergency call's active group id in channel mode to decide whether AMR
     * audio goes to that call. The starting value is -1.
     */
    public int amrRxIndex = -1;
    /**
     * In channel mode, allows AMR delivery to an emergency call that is not a group call.
     */
    public boolean amrDeliveryPending = false;

    public boolean emergencyToneFlag = false;

    /**
     * The recorded emergency voice. sendAmrEmergencyAudio delivers only while its pendingBuffers
     * are not empty. cancelAmrEmergencyCall detaches its listener, releases it and drops it.
     */
    public VoiceRecorder amrVoiceSession = null;

    /**
     * cancelAmrEmergencyCall reaches the floor controller through this wrapper's target, cast to
     * this class.
     */
    public final TypedWrapper floorRetryTask = new TypedWrapper(21, this);

    /**
     * A timeout task built with selector 1, as opposed to emergencyTimeoutTask, which uses 0.
     */
    public final EmergencyTimeoutTask emergencyActionTask = new EmergencyTimeoutTask(this, 1);
    /** Set when a PTT press started a call: the ready tone waits until that call is active. */
    public boolean playReadyTone = false;
    public int autoCallCount = 0;
    public int tickCount = 0;

    /**
     * Slots 1 to 17 are counted by onCallEnded. Slot 0 and higher codes such as 20 or 27 are never
     * counted.
     */
    public final int[] endReasonCounts = new int[18];
    /** Calls this device originated (MO) and received (MT), counted as each reaches the call history (CallEventDispatcher.addEntry). */
    public int moCalls;
    public int mtCalls;

    /**
     * Starts at NONE, and emailAfterCallNum applies in that case too.
     */
    public ESChatCallManager$AutoCallTesterEmailCondition emailCondition = ESChatCallManager$AutoCallTesterEmailCondition.NONE;
    /** The auto call tester's call count for SPECIFIED_CALL_NUMBER (and NONE) before it stops. */
    public int emailAfterCallNum;

    public int pendingIndex = -1;

    public int cancelCount;

    /** The auto call tester's cancel count (cancelCount), reset when the settings screen starts a test. */
    public final int getAutoCallTesterCancelCount() {
        return cancelCount;
    }

    public final void setAutoCallTesterCancelCount(int count) {
        // Lets the auto call tester's settings screen reset the cancel count.
        cancelCount = count;
    }

    /** The core call manager (callBridge), under the name the auto call tester's settings screen reads. */
    public final CallManager getEngine() {
        return callBridge;
    }

    /**
     * Backoff state for floor retries. The constructor and each new MO call reset it to 0 attempts
     * and 10 ms. scheduleFloorRetry then uses delays of 10, 20, 40, 80, 160 and 320 ms for six
     * attempts at most.
     */
    public int floorRetryCount;
    public long floorRetryDelay;

    /**
     * The timer that cancelEmergencyCall removes from timeoutHandler first, on every path.
     */
    public final EmergencyTimeoutTask emergencyTimeoutTask = new EmergencyTimeoutTask(this, 0);

    public EmergencyCallManager(ESChatManager service) {
        this.service = service;
        // The core call manager, whose listener and calls this manager takes over.
        this.callBridge = service.core.callManager;
        this.floorRetryCount = 0;
        this.floorRetryDelay = 10;

        // Built before it is installed, so it can be handed to the core and to the existing calls
        // just below.
        this.callEventSink = new CallEventDispatcher(service, this);

        callBridge.listener = callEventSink;

        CallInstance[] ringing;
        CallInstance[] active;
        // The ringing and active calls are copied under the core's activeCalls lock and re-pointed
        // outside it. A call that existed before this manager was built then reports to the
        // dispatcher too.
        synchronized (callBridge.activeCalls) {
            ringing = (CallInstance[]) callBridge.ringingCalls.toArray(new CallInstance[0]);
            active = (CallInstance[]) callBridge.activeCalls.toArray(new CallInstance[0]);
        }
        for (CallInstance call : ringing) {
            call.dispatcher = callEventSink;
        }
        for (CallInstance call : active) {
            call.dispatcher = callEventSink;
        }

        this.audioController = service.audioController;
        this.timeoutHandler = service.timerManager;
    }

    /**
     * True only when there is a configuration with an emergency section, its group id is present
     * and not negative, and the service confirms that the group exists. startEmergencyCall refuses
     * to start without this.
     */
    public boolean isEmergencyConfigValid() {
        Configuration config = service.getConfiguration();
        Configuration.EmergencyCall emergencyCall = config != null ? config.emergencyCall : null;
        return emergencyCall != null && emergencyCall.groupId != null
                && emergencyCall.groupId.use >= 0 && service.groupExists(emergencyCall.groupId.use, null);
    }

    /**
     * Returns the first call whose session instanceId matches, or null. It walks activeCalls
     * without taking its lock.
     */
    public ActiveCall findCallByIndex(int index) {
        for (Object obj : activeCalls) {
            ActiveCall call = (ActiveCall) obj;
            if (call.callSession.instanceId == index) {
                return call;
            }
        }
        return null;
    }

    /**
     * Three branches, and the first match wins. Our own initiated emergency call reporting flags 0
     * drops emergencyCall. A call of type 1 reaching flags 3 stops the endless alert. Flags 3 on a
     * call at floor position 0 tries AMR delivery. A type-1 call at flags 3 therefore never
     * reaches sendAmrEmergencyAudio, even at position 0.
     */
    public void onCallStateChange(ActiveCall activeCall, int notifyFlags) {
        boolean isMyEmergency = emergencyCall == activeCall;
        AudioLog.appendAndLog(new StringBuilder("stateChange=").append(notifyFlags).append(", emergencyMode=").append(activeCall.emergencyMode).append(" thisCall="), isMyEmergency, "ESCCallMan");

        if (activeCall.emergencyMode == EmergencyMode.INITIATOR && emergencyCall == activeCall && notifyFlags == 0) {
            Debugger.w("ESCCallMan", "Looks like initiated emergency call went idle. Wait for core to restart it.");
            // Only the reference is dropped. The call stays in activeCalls and keeps its INITIATOR
            // mode.
            emergencyCall = null;
        } else if (activeCall.callSession.getCallType() == 1 && notifyFlags == 3) {
            Debugger.i("ESCCallMan", "Turn off alert call ring");
            audioController.updateEndlessAlert(false, true);
        } else if (notifyFlags == 3 && activeCall.getPosition() == 0) {
            sendAmrEmergencyAudio();
        }
    }

    /**
     * Ends a call in this order. The reason is counted, the call is removed and unselected, and
     * the audio emergency mode is recomputed. Floor event 5 is posted, and a pending channel
     * selection is applied if needed. Tones are then chosen, the end is broadcast, and a receiver
     * channel may be made current. Most of this also runs when activeCall is null, just without
     * the per-call steps.
     */
    public void onCallEnded(ActiveCall activeCall, int reason, boolean wasEar, boolean hadFloor) {
        boolean isActiveCall = false;
        Debugger.i("ESCCallMan", "callEnded: " + (activeCall != null ? activeCall.emergencyMode : "(null)") + ", ear=" + wasEar);
        if (wasEar) {
            // An ending call with wasEar leaves the emergency marked active, so a later emergency
            // action cancels instead of starting one.
            emergencyActive = true;
        }

        // Guards the 18-slot array. Reason 0 and codes above 17 are not counted.
        if (reason > 0 && reason <= 17) {
            endReasonCounts[reason]++;
        }

        if (activeCall != null) {
            boolean isLastActive;
            // Removal and the emptiness check share one lock, so isLastActive describes the list
            // after this call is gone.
            synchronized (activeCalls) {
                if (activeCalls.contains(activeCall)) {
                    activeCalls.remove(activeCall);
                } else {
                    Debugger.w("ESCCallMan", "Did not have call index=" + activeCall.callSession.instanceId + " in active calls");
                }

                isLastActive = activeCalls.size() == 0;
            }
            if (selectedTxCall == activeCall) {
                setSelectedTxCall(null);
                // The pending channel selection is applied only when the ended call was the TX
                // call and no calls are left.
                isActiveCall = isLastActive;
            }
            if (selectedRxCall == activeCall) {
                setSelectedRxCall(null, false);
            }
            if (emergencyCall == activeCall) {
                Debugger.i("ESCCallMan", "This was my emergency call. Clear it.");
                emergencyCall = null;
            }
            // A pending selection is also applied whenever the last call ended, whether or not it
            // was the TX call.
            if (service.channelSelectionManager.hasPendingSelection() && isLastActive) {
                isActiveCall = true;
            }
            // Recomputed after removal, so the ended call's mode no longer counts.
            audioController.setEmergencyMode(getEmergencyMode());

            floorController.handler.post(new FloorEventTask(floorController, activeCall, 5));

            if (isActiveCall) {
                service.channelSelectionManager.applyPendingSelection();
            }
        }

        // The endless alert is stopped for every end, even without a call.
        audioController.updateEndlessAlert(false, true);
        // True only for reason 17 while the core still has invite calls. It silences the tone only
        // for the second group of reasons below.
        boolean inviteEnded = !callBridge.inviteCalls.isEmpty() && reason == 17;
        // Parsed as !wasEar || (config present && the initiator profile plays the call-lost tone).
        // A normal end always allows the tone, and an end with wasEar allows it only when that
        // profile does.
        boolean playEndTone = !wasEar || service.getConfiguration() != null && service.getConfiguration().emergencyInitiatorSoundProfile.playCallLostTone.use;
        AudioLog.appendAndLog(new StringBuilder("play a tone?, byMe=").append(hadFloor).append(", overrideByMe=").append(inviteEnded).append(", notEmergencyRetryCase="), playEndTone, "ESCCallMan");

        // Both groups post floor event 3 for the call and play the call-lost tone only if this
        // device did not hold the floor. The first group uses playCallLost. The second checks
        // inviteEnded and sets up the tone player in place. Reasons listed in neither group, such
        // as 2, 15 or 16, play nothing and post no event 3.
        switch (reason) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 20:
            case 22:
            case 23:
            case 27:
                if (activeCall != null) {
                    floorController.handler.post(new FloorEventTask(floorController, activeCall, 3));
                }
                if (!hadFloor && playEndTone) {
                    audioController.playCallLost();
                    break;
                }
                break;

            case 0:
            case 12:
            case 13:
            case 17:

                if (activeCall != null) {
                    floorController.handler.post(new FloorEventTask(floorController, activeCall, 3));
                }
                if (!hadFloor && !inviteEnded && playEndTone) {
                    AudioController ac = audioController;
                    Configuration.SoundProfile profile = ac.soundProfile();
                    // The tone plays only with a tone player and a loaded tone, a sound profile
                    // that allows it, and call-lost not muted.
                    if (ac.tonePlayer != null && ac.callLostTone != null && profile.playCallLostTone.use && !ac.callLostMuted) {
                        Debugger.i("Audio", "playing callLost");
                        ac.callLostPlaying = true;
                        boolean outputActive = ac.anyCallInCall();
                        // scoHelper.a() is invoked only when anyCallInCall() is false, before
                        // setupAudio gets that same flag.
                        if (!outputActive) {
                            ac.scoHelper.a();
                        }
                        ac.setupAudio(outputActive, true);
                        ac.attachPlayer(ac.tonePlayer);
                        ac.tonePlayer.playBeep(ac.callLostTone, profile.toneGain.use, true);
                    }
                    break;
                }
                break;

        }

        ESChatService esChatService = service.chatService;
        if (esChatService != null) {
            if (activeCall != null) {
                // The CALL_ENDED intent carries the call's sort key and the reason's name, and is
                // sent only for a known call. The notifier is told even without one, with id -1.
                Bundle bundle = new Bundle();
                bundle.putInt("com.milalia.eptt.android.CALL_ID", activeCall.getSortKey());
                bundle.putString("com.milalia.eptt.android.REASON", CallEndReason.getName(reason));
                esChatService.serviceHelper.sendIntent("com.milalia.eptt.android.CALL_ENDED", bundle);
            }
            ServiceNotifier notifier = esChatService.notifier;
            if (notifier != null) {
                notifier.endPttCall(activeCall != null ? activeCall.callSession.instanceId : -1, reason);
            }
        }

        ChannelSelectionManager channelMgr = service.channelSelectionManager;
        int availableChannel = -1;
        // With the feature set present and a receiver free, the first available receiver's channel
        // is looked up as a group. Its group becomes current with source CHANNEL_SELECTOR.
        if (channelMgr.isFeatureSetPresent() && channelMgr.isAnyReceiverAvailable()) {
            Iterator it = channelMgr.receivers.iterator();
            while (it.hasNext()) {
                Channel ch = (Channel) it.next();
                if (ch.isAvailable()) {
                    availableChannel = ch.getChannel();
                    break;
                }
            }
            if (availableChannel >= 0) {
                GroupList.Entry entry = null;
                GroupList groups = channelMgr.service.groups;
                if (groups != null) {
                    entry = groups.getEntryByChannel(availableChannel);
                }
                // Nothing happens if that group is already current.
                if (entry != channelMgr.currentChannel) {
                    // When no group maps to the channel, so entry is null, and the change was
                    // accepted, listeners get the raw channel number instead.
                    if (channelMgr.setCurrentChannel(entry, true, ESChatChannelSelectorListener.Source.CHANNEL_SELECTOR, 0, true, false) && entry == null) {
                        channelMgr.notifyListenersInit(availableChannel);
                    }
                }
            }
        }
    }

    /**
     * With isMyCall false it cancels whatever AMR emergency is running. With true it acts only
     * when activeCall is this manager's emergency call. It posts event 15 to the busy state
     * machine, stops the recorder, resets the stored emergency call's mode and releases the voice
     * session. It then recomputes the audio mode and tells the listeners.
     */
    public void cancelAmrEmergencyCall(ActiveCall activeCall, boolean isMyCall) {
        AudioLog.appendAndLog(new StringBuilder("cancelAmrEmergencyCall: inAmrEmerencyMode=").append(inAmrEmergencyMode).append(", forRevoke=").append(isMyCall).append(", thisCall="), emergencyCall == activeCall, "ESCCallMan");

        if (inAmrEmergencyMode && (!isMyCall || emergencyCall == activeCall)) {
            Debugger.i("ESCCallMan", "cancelEmergencyVoiceBurst");

            PttBusyStateMachine busyStateMachine = ((EmergencyCallManager) floorRetryTask.target).floorController;
            busyStateMachine.handler.post(new IndexedRunnable(15, busyStateMachine));

            AudioController ac = audioController;
            Debugger.i("Audio", "StopVoiceRecordEmergency: emergencyMode=" + ac.emergencyMode);
            VoiceRecorder vr = ac.emergencyDelivery;
            if (vr != null) {

                AudioLog.appendAndLog(new StringBuilder("stopRecord: "), vr.recording, "EV");
                vr.recording = false;
            }
            ac.onRecordStopped(8);

            // This is the stored emergency call, which can differ from activeCall when isMyCall is
            // false.
            if (emergencyCall != null) {
                emergencyCall.emergencyMode = EmergencyMode.NONE;
                emergencyCall.onEmergencyModeChanged();
            }
            if (amrVoiceSession != null) {

                Debugger.i("EV", "registerListener: null");
                amrVoiceSession.listener = null;
                amrVoiceSession.release();
                amrVoiceSession = null;
            }
            inAmrEmergencyMode = false;
            audioController.setEmergencyMode(getEmergencyMode());

            CallEventDispatcher dispatcher = callEventSink;
            if (dispatcher != null) {
                // Captured before emergencyCall is cleared at the end, so the listeners get the
                // call being cancelled.
                ActiveCall currentEmergency = emergencyCall;
                dispatcher.amrStarted = dispatcher.amrAudioRequested =
                        dispatcher.amrAudioPending = dispatcher.amrCancelRequested = false;
                ClassRegistry observers = dispatcher.listeners;
                AppComponent[] listeners;
                // The listeners are copied under the registry lock and posted to outside it.
                synchronized (observers) {
                    listeners = (AppComponent[]) observers.toList().toArray(new AppComponent[0]);
                }
                LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), listeners.length, "CMO");

                if (listeners.length > 0) {
                    for (AppComponent internal : listeners) {
                        dispatcher.handler.post(
                                new CallNotifyTask(internal, currentEmergency, 2));
                    }
                } else {
                    // With no listener registered, the cancel is recorded in amrCancelPending
                    // instead.
                    dispatcher.amrCancelPending = true;
                }
            }

            emergencyCall = null;
        }
    }

    /**
     * The first block runs when there is no emergency call, or when force is set. It aborts an
     * emergency setup pending in the core and notifies the listeners if emergencyActive is set.
     * The second block ends an emergency call whose session is an emergency call. With force set
     * and such a call present, both blocks run, and each invokes onEmergencyCanceled.
     */
    public void cancelEmergencyCall(boolean force) {
        timeoutHandler.cancelTimer(emergencyTimeoutTask);

        if (emergencyCall == null || force) {
            Debugger.w("ESCCallMan", "null emergencyCall. assume we are canceling one we are trying to set up");
            CallManager mgr = callBridge;
            PlatformLog.debug2(8, "CMI: Emergency call to gid=", mgr.pendingInviteId, " canceled");
            // Clearing the pending invite id and cancelling the expiry timer stop the core from
            // finishing an emergency call that is still being set up.
            mgr.pendingInviteId = 0;
            mgr.clock.cancelTimer(mgr.expiryTask);

            if (emergencyActive) {
                CallEventDispatcher dispatcher = callEventSink;
                Debugger.i("CMO", "emergencyCallCanceled");
                ClassRegistry observers = dispatcher.listeners;
                AppComponent[] listeners;
                synchronized (observers) {
                    listeners = (AppComponent[]) observers.toList().toArray(new AppComponent[0]);
                }
                LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), listeners.length, "CMO");
                for (AppComponent internal : listeners) {
                    dispatcher.handler.post(new ListenerNotifyTask(internal, 2, (byte) 0));
                }
            }
            service.onEmergencyCanceled();
        }

        // Cleared after the first block has read it and before the second block.
        emergencyActive = false;
        // An emergencyCall whose session is not an emergency call stays set and keeps its mode.
        if (emergencyCall != null && emergencyCall.callSession.isEmergencyCall()) {
            Debugger.i("ESCCallMan", "cancel emergency");
            CallInstance session = emergencyCall.callSession;
            // Task code 3 is queued on the call's own task queue, not run inline.
            CallActionTask task = new CallActionTask(session, 3);
            session.taskQueue.execute(task);
            emergencyCall.emergencyMode = EmergencyMode.NONE;
            emergencyCall = null;
            audioController.setEmergencyMode(getEmergencyMode());
            service.onEmergencyCanceled();
        }
    }

    /**
     * Iterates a copy of the list while holding the lock. When includeEmergency is false, calls
     * this device originated as emergency calls are kept. selectedTxCall is cleared even when such
     * a call is kept.
     */
    public void endAllCalls(int reason, boolean includeEmergency) {
        synchronized (activeCalls) {
            if (!activeCalls.isEmpty()) {
                ActiveCall[] copy = (ActiveCall[]) activeCalls.toArray(new ActiveCall[0]);
                for (ActiveCall call : copy) {
                    if (!includeEmergency && call.callSession.isEmergencyOriginator()) {
                        Debugger.w("ESCCallMan", "No ending call because its a MO emergency call");
                    } else {
                        call.end(reason);
                    }
                }
            }
        }
        selectedTxCall = null;
    }

    /**
     * The service's call for a call slot whose call started (CallEventDispatcher.callStarted): the
     * call's observer registry (the call instance's UI side: the call, this manager, its
     * listeners and the handler they are told on) and its place in activeCalls. A call this device
     * started becomes the TX call, and asks for the floor while the PTT key that started it is still
     * down (requestFloorForCall, retried while it is not yet the TX call).
     */
    public ActiveCall createESChatCall(CallInstance callInstance) {
        ActiveCall call = new ActiveCall(this, callInstance);
        app.call.dispatch.CallEventDispatcher registry = new app.call.dispatch.CallEventDispatcher();
        registry.ref = call;
        registry.host = this;
        registry.listeners = new ClassRegistry(4);
        registry.peer = callEventSink.handler;
        call.listenerRegistry = registry;
        synchronized (activeCalls) {
            activeCalls.add(call);
        }
        callInstance.callUi = registry;
        boolean mo = callInstance.isMo();
        Debugger.i("ESCCallMan", "createESChatCall index=" + callInstance.instanceId + ", mo=" + mo);
        if (mo) {
            setSelectedTxCall(call);
            floorRetryCount = 0;
            floorRetryDelay = 10;
            if (!requestFloorForCall(call)) {
                scheduleFloorRetry(call);
            }
        }
        // The call's start reaches this thread after the call task queue has gone on: the server's
        // emergency state may have come before (CallIndicationHandler.onEmergencyState had no call
        // UI then, and tells only a change), so the emergency that started is handed on now.
        if (callInstance.callData != null && callInstance.callData.emergencyActive) {
            callInstance.logEmergencyCall();
            registry.emergencyStarted(callInstance.callData.emergencyFlag);
        }
        return call;
    }

    /**
     * Returns true when no retry is needed. That is the case when the PTT key is no longer down,
     * or when the call is the TX call and the floor has been asked for (event 4 is posted, then
     * requestFloor). It returns false only while the key is down and the call is not yet the TX
     * call, and createESChatCall answers that with scheduleFloorRetry.
     */
    public boolean requestFloorForCall(ActiveCall call) {
        if (floorController.state != 1) {
            Debugger.i("ESCCallMan", "createESChatCall MO floorRequest - PTT button released");
            return true;
        } else if (selectedTxCall == call) {
            Debugger.i("ESCCallMan", "createESChatCall MO floorRequest for real");
            floorController.handler.post(new FloorEventTask(floorController, call, 4));
            call.requestFloor();
            return true;
        }
        return false;
    }

    /**
     * Returns the first group call on gid. With emergencyOnly, calls this device did not originate
     * as emergencies are skipped and the search goes on. It returns null when nothing matches.
     */
    public ActiveCall findVoiceCall(int gid, boolean emergencyOnly) {
        synchronized (activeCalls) {
            for (Object obj : activeCalls) {
                ActiveCall call = (ActiveCall) obj;
                if (call.callSession.isGroupCall() && call.callSession.getActiveGroupId() == gid) {
                    if (emergencyOnly && !call.callSession.isEmergencyOriginator()) {
                        continue;
                    }
                    return call;
                }
            }
            return null;
        }
    }

    /**
     * Posts event 17 for the call on the service handler after floorRetryDelay ms. The count and
     * delay advance even when the post fails. Example: the sixth retry waits 320 ms. A seventh
     * request only logs, until createESChatCall resets the counters for the next MO call.
     */
    public void scheduleFloorRetry(ActiveCall call) {
        if (floorRetryCount < 6) {
            ChatDispatchTask action = new ChatDispatchTask(this, 17, call);
            long delay = floorRetryDelay;
            if (!service.handler.postDelayed(action, delay)) {
                Debugger.w("ESCMan", "postEvent fail event=" + action);
            }
            floorRetryCount++;
            floorRetryDelay *= 2;
        } else {
            Debugger.w("ESCCallMan", "Failed to get floor after " + floorRetryCount + " attempts");
        }
    }

    /**
     * Only a call in RECEIVER mode is reset. The chat service update with call id -1 is sent in
     * every case.
     */
    public void clearReceiveEmergency(ActiveCall call) {
        if (call.emergencyMode == EmergencyMode.RECEIVER) {
            call.emergencyMode = EmergencyMode.NONE;
            audioController.setEmergencyMode(getEmergencyMode());
        }
        ESChatService esChatService = service.chatService;
        if (esChatService != null) {
            esChatService.forwardPttCallUpdate(-1, 0, null, false, false);
        }
    }

    /**
     * With no emergency in progress it starts one. Otherwise, with an emergency call, it cancels a
     * session-level emergency call. It escalates a call on the configured emergency group, and
     * starts the emergency group for any other group. With emergencyActive set but no emergency
     * call, it cancels. With INITIATOR mode on a call but no emergencyCall and emergencyActive
     * false, it does nothing.
     */
    public void onEmergencyActionFired() {
        Debugger.i("ESCCallMan", "Emergency action fired");
        if (getEmergencyMode() == EmergencyMode.INITIATOR || emergencyActive) {
            if (emergencyCall != null) {
                List.Entry g = emergencyCall.getGroupEntry();
                Configuration conf = service.getConfiguration();
                Configuration.EmergencyCall emc = conf != null ? conf.emergencyCall : null;
                if (emergencyCall.callSession.isEmergencyCall()) {
                    Debugger.w("ESCCallMan", "Cancel emergency");
                    cancelEmergencyCall(false);
                } else if (g != null && emc != null && g.id == emc.groupId.use) {
                    Debugger.w("ESCCallMan", "Escalate me into existing emergency");
                    emergencyCall.emergencyMode = EmergencyMode.INITIATOR;
                    CallInstance session = emergencyCall.callSession;
                    // The core is told of the escalation through the call's own task queue.
                    EmergencyChange action = new EmergencyChange(session, false, false);
                    session.taskQueue.execute(action);
                    {
                        // Each delegate in the call's registry gets an escalate event for its own
                        // call, dispatched inline rather than posted.
                        EventDelegate[] delegates = (EventDelegate[]) ((ClassRegistry) emergencyCall.listenerRegistry.listeners).toList().toArray(new EventDelegate[0]);
                        for (EventDelegate d : delegates) {
                            EmergencyEscalateEvent event = new EmergencyEscalateEvent(d.activeCall);
                            d.callEventListener.dispatchEvent(event);
                        }
                    }
                    // Set straight to INITIATOR, the mode getEmergencyMode ranks highest.
                    audioController.setEmergencyMode(EmergencyMode.INITIATOR);
                } else {
                    Debugger.e("ESCCallMan", "Emergency call but not my group. This is bad. Will try to start my emergency group.");
                    startEmergencyCall();
                }
            } else if (emergencyActive) {
                Debugger.e("ESCCallMan", "Emergency call active but no emergency call. Canceling it before it starts.");
                cancelEmergencyCall(false);
            }
        } else {
            startEmergencyCall();
        }
    }

    /** All calls (getActiveCalls): null when there are no calls. */
    public ActiveCall[] getAllCalls() {
        return getActiveCalls();
    }

    /**
     * Returns a copy taken under the lock, or null rather than an empty array when there are no
     * calls.
     */
    public ActiveCall[] getActiveCalls() {
        synchronized (activeCalls) {
            if (!activeCalls.isEmpty()) {
                return (ActiveCall[]) activeCalls.toArray(new ActiveCall[0]);
            } else {
                return null;
            }
        }
    }

    /** The same as {@link #getActiveCalls()}: null when there are no calls. */
    public ActiveCall[] getCalls() {
        return getActiveCalls();
    }

    public boolean hasActiveCalls() {
        // Reads the list without its lock, so the answer can be outdated at once.
        return !activeCalls.isEmpty();
    }

    /** Media can flow: some call's processor is in the connected state. */
    public boolean isMediaReady() {
        synchronized (activeCalls) {
            for (Object obj : activeCalls) {
                if (((ActiveCall) obj).callSession.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any call's session is not a group call. It returns false for an
     * empty list or when every call is a group call.
     */
    public boolean allCallsInactive() {
        synchronized (activeCalls) {
            for (Object obj : activeCalls) {
                ActiveCall c = (ActiveCall) obj;
                if (!c.callSession.isGroupCall()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isEmergencyActive() {
        // Derived only from the calls' modes. It is independent of the emergencyActive field.
        return getEmergencyMode() != EmergencyMode.NONE;
    }

    /**
     * The same test as allCallsInactive, but it returns the first non-group call, or null.
     */
    public ActiveCall findFirstInactiveCall() {
        synchronized (activeCalls) {
            for (Object obj : activeCalls) {
                ActiveCall call = (ActiveCall) obj;
                if (!call.callSession.isGroupCall()) {
                    return call;
                }
            }
            return null;
        }
    }

    /**
     * The ranking for the five modes seen here, from highest, is INITIATOR, AMR, RECEIVER,
     * AMR_DELIVERED, NONE. Example: calls in RECEIVER, AMR_DELIVERED and AMR give RECEIVER first.
     * AMR_DELIVERED does not replace it, AMR does, and the result is AMR in any order. An empty
     * list gives NONE.
     */
    public EmergencyMode getEmergencyMode() {
        EmergencyMode mode = EmergencyMode.NONE;
        synchronized (activeCalls) {
            for (Object obj : activeCalls) {
                ActiveCall call = (ActiveCall) obj;
                boolean cond = false;
                EmergencyMode callMode = call.emergencyMode;
                // a call's mode only replaces the one found so far if it ranks higher
                switch (mode) {
                    case INITIATOR:
                        break;
                    case AMR:
                        cond = callMode == EmergencyMode.INITIATOR;
                        break;
                    case RECEIVER:
                        cond = callMode == EmergencyMode.AMR || callMode == EmergencyMode.INITIATOR;
                        break;
                    case AMR_DELIVERED:
                        cond = callMode != EmergencyMode.NONE && callMode != EmergencyMode.AMR_DELIVERED;
                        break;
                    default:
                        cond = callMode != EmergencyMode.NONE;
                        break;
                }
                if (cond) {
                    mode = call.emergencyMode;
                }
            }
            return mode;
        }
    }

    public boolean hasChannelModeFeature() {
        // Reads feature key 23 of the configuration, and is false when there is no configuration.
        // The same test decides channel mode in setSelectedTxCall and sendAmrEmergencyAudio.
        return service.getConfiguration() != null && service.getConfiguration().featureKeys[23];
    }

    /** The call screens' adhoc call to a member of a group list: the entry's invite (requestGroupCallEntry). */
    public void originateGroupListMemberAdhocCall(int offset, com.milalia.eptt.core.common.GroupMemberList.Entry member) {
        requestGroupCallEntry(offset, member);
    }

    /** A call from a recent (history) entry: resolved into a new call by handleIncomingCallEvent. */
    public void originateRecentCall(BaseCallEntry entry) {
        handleIncomingCallEvent(entry);
    }

    /** The adhoc call becomes the TX call (TxChannelManager's setAdhocCallForTx): setSelectedTxCall. */
    public void setAdhocCall(ActiveCall call) {
        setSelectedTxCall(call);
    }

    public void requestGroupCallEntry(int offset, List.Entry entry) {
        // Queues an adhoc invite for the entry on the core's context, with offset passed through
        // unchanged.
        CallManager bridge = callBridge;
        bridge.context.execute(new AdhocInviteEntryTask(bridge, entry, offset));
    }

    /**
     * Turns a history entry into a call request queued on the core, or into an error. Group
     * entries select a known group, or call the contact named by a "COCL" name, and otherwise fail
     * with 16. Default entries invite the originator or the other participants, and otherwise fail
     * with 15. Other entry types fail with 49. Errors go to onRequestError with call id -1.
     */
    public void handleIncomingCallEvent(BaseCallEntry entry) {
        int reason = -1;
        CallManager bridge = callBridge;
        ESChatManager svc = service;
        if (entry instanceof GroupCallEntry) {
            GroupCallEntry ge = (GroupCallEntry) entry;
            GroupList gl = svc.groups;
            if (gl != null) {
                GroupList.Entry g = gl.getEntryByGid(ge.groupId);
                if (g != null) {
                    // A known group is selected with false, while startEmergencyCall selects its
                    // group with true.
                    bridge.context.execute(new SelectGroupAction(bridge, g, false));
                } else if (ge.groupName.startsWith("COCL")) {
                    // the user id of the contact follows the "COCL" prefix
                    Matcher m = Pattern.compile("\\d+").matcher(ge.groupName.substring(4));
                    // Example: the group name "COCL12" leaves "12", and the first digit run, 12,
                    // is looked up as a contact uid.
                    if (m.find()) {
                        ContactList cl = svc.contacts;
                        if (cl != null) {
                            ContactList.Entry ce = cl.getEntryByUid(Integer.parseInt(m.group()));
                            if (ce != null) {
                                requestGroupCallEntry(0, ce);
                            } else {
                                reason = 16;
                            }
                        } else {
                            reason = 16;
                        }
                    } else {
                        reason = 16;
                    }
                } else {
                    reason = 16;
                }
            } else {
                reason = 16;
            }
        } else if (entry instanceof DefaultCallEntry) {
            Configuration conf = svc.getConfiguration();
            if (conf != null) {
                CallHistEntry.Participant orig = entry.originator;
                // An originator other than this user is invited directly, and nothing else in the
                // entry is looked at.
                if (orig != null && orig.userId != conf.userId) {
                    int uid = orig.userId;
                    String username = orig.username;
                    bridge.context.execute(new AdhocInviteUidTask(bridge, uid, username));
                    return;
                }
                if (entry.participants == null) {
                    TypedAdapter futureCalls = svc.recentCallsAdapter;
                    // An entry without participants is replaced by the recent call with the same
                    // timestamp, when the adapter is present.
                    if (futureCalls != null) {
                        entry = futureCalls.getRecentCall(entry.timestamp);
                    }
                }
                java.util.List<CallHistEntry.Participant> participants = entry.participants;
                if (participants != null) {
                    int retries = entry.retryCount;
                    // A retry count of 2 invites only the first participant who is not this user.
                    if (retries == 2) {
                        Iterator<CallHistEntry.Participant> it = participants.iterator();
                        while (it.hasNext()) {
                            CallHistEntry.Participant p = it.next();
                            if (p.userId != conf.userId) {
                                String uname = p.username;
                                bridge.context.execute(new AdhocInviteUidTask(bridge, p.userId, uname));
                                return;
                            }
                        }

                    } else {
                        ContactList cl = svc.contacts;
                        if (cl != null) {
                            ArrayList contacts = new ArrayList(retries - 1);
                            // Every other participant with a known contact joins one adhoc call.
                            // Unknown participants are dropped, and with none left the request
                            // fails with 15.
                            for (CallHistEntry.Participant p : entry.participants) {
                                if (p.userId != conf.userId) {
                                    ContactList.Entry c = cl.getEntryByUid(p.userId);
                                    if (c != null) {
                                        contacts.add(c);
                                    }
                                }
                            }
                            if (contacts.size() > 0) {
                                ContactList.Entry[] arr = (ContactList.Entry[]) contacts.toArray(new ContactList.Entry[0]);
                                bridge.context.execute(new AdhocCallTask(bridge, arr));
                                return;
                            }
                        }
                    }
                }
            }
            // Reached only when no request was queued on the core.
            reason = 15;
        } else {
            reason = 49;
        }
        if (reason >= 0) {
            callEventSink.onRequestError(-1, reason, null);
        }
    }

    /**
     * Does nothing for the same call. A change counts only when both the old and new indexes are
     * valid and differ, or when an interrupt is pending and the new index is valid. Example: 1 to
     * 2 is a change, while -1 to 2 is not unless an interrupt is pending. override plays the
     * interrupt bloop when the profile wants that tone and not the taken tone.
     */
    public void setSelectedRxCall(ActiveCall call, boolean override) {
        int index = call == null ? -1 : call.callSession.instanceId;
        if (selectedRxCall == call) {
            Debugger.i("ESCCallMan", "setSelectedCallRx, index " + index + " already selected.");
            return;
        }

        Utils.logTagged(index, "setSelectedCallRx to index ", "ESCCallMan");
        if (call != null) {

            PlatformLog.event("SELECTED_AUDIO_RX CALLID=%d INDEX=%d",
                    call.getSortKey(), index);
        }
        selectedRxCall = call;

        AudioController audioCtrl = audioController;
        int oldIdx = audioCtrl.selectedRx;
        boolean override2 = (oldIdx >= 0 && index >= 0 && oldIdx != index) || (audioCtrl.interruptPending && index >= 0);

        Debugger.i("Audio", "setSelectedCallRx, oldIndex=" + oldIdx + ", newIndex=" + index + ", change=" + override2 + ", mode[oldIndex]=" + (oldIdx >= 0 ? (Object) Integer.valueOf(audioCtrl.modes[oldIdx]) : "N/A") + ", playBloop=" + override);
        if (audioCtrl.interruptPending && index < 0) {
            // Clearing the RX call drops a pending interrupt.
            audioCtrl.interruptPending = false;
        }
        audioCtrl.selectedRx = index;

        // A change from an old call in mode 2 carries the player's silence debt over to the new
        // call. index is at least 0 here, because either cause of a change needs it.
        if (override2 && oldIdx >= 0 && audioCtrl.modeAt(oldIdx) == 2) {
            AudioPlayer ap = audioCtrl.callPlayer;
            int silenceDebt = ap.silenceDebt;
            audioCtrl.savedDebts[oldIdx] = silenceDebt;
            audioCtrl.pendingDebts[index] = silenceDebt;
            ap.updateDecoder();
        }
        if (override) {
            Configuration.SoundProfile sp = audioCtrl.soundProfile();
            AudioPlayer ap = audioCtrl.callPlayer;
            if (ap != null && sp.playInterruptTone.use && !sp.playTakenTone.use) {
                // A narrowband player uses spareTone11, and any other player uses callEndedBeep.
                byte[] bloop = ap.narrowband ? audioCtrl.spareTone11 : audioCtrl.callEndedBeep;
                if (bloop != null) {
                    Debugger.i("Audio", "playing floorInterruptBloop");
                    audioCtrl.attachPlayer(audioCtrl.callPlayer);
                    audioCtrl.callPlayer.playBeep(bloop, sp.toneGain.use, false);
                }
            }
        }
    }

    /**
     * Returns false without changing anything for a listen-only group, for a current TX call whose
     * floor position is not 0 or 3, or for a channel change that channel selection refuses.
     * Clearing to null goes through the same floor check. Returns true when the call is already
     * selected or has been selected.
     */
    public boolean setSelectedTxCall(ActiveCall call) {
        int index = call == null ? -1 : call.callSession.instanceId;
        if (selectedTxCall == call) {
            Debugger.i("ESCCallMan", "setSelectedCallTx, index " + index + " already selected.");
            return true;
        }

        if (call != null && call.callSession.isGroupCall() && call.getGroupEntry() != null && call.getGroupEntry().listenOnly) {
            Debugger.w("ESCCallMan", "Cannot select a listen only group for TX");
            return false;
        }

        if (selectedTxCall != null) {
            int pos = selectedTxCall.getPosition();
            if (pos != 0 && pos != 3) {
                Debugger.w("ESCCallMan", "setSelectedCallTx cannot change calls because floor on current selected TX is " + FloorState.getName(pos));
                return false;
            }
        }

        if (call != null && hasChannelModeFeature()) {
            CallInstance session = call.callSession;
            if (session.isGroupCall()) {
                ChannelSelectionManager mgr = service.channelSelectionManager;
                // In channel mode a group call must first become the current channel with source
                // PTT_CALL, or the selection is refused.
                if (!mgr.setCurrentChannel(call.getGroupEntry(), false, ESChatChannelSelectorListener.Source.PTT_CALL, 0, mgr.isAnyReceiverAvailable(), false)) {
                    return false;
                }
            }
            // In channel mode, task code 4 is queued on the new TX call, whether or not it is a
            // group call.
            CallActionTask task = new CallActionTask(session, 4);
            session.taskQueue.execute(task);
            PlatformLog.event("SELECTED_AUDIO_TX CALLID=%d INDEX=%d",
                    call.getSortKey(), index);
        }

        {
            Utils.logTagged(index, "setSelectedCallTx to index ", "ESCCallMan");
            selectedTxCall = call;
            // The floor controller gets the new index, with -1 for none, through event 10. The
            // audio controller's selectedTx is kept equal to it.
            floorController.handler.post(new DispatchRunnable(floorController, index, 10));
            audioController.selectedTx = index;
        }
        return true;
    }

    /**
     * Returns false when the configuration fails isEmergencyConfigValid, or when the configured id
     * is not a group. Otherwise it returns true, after either escalating a group call already on
     * the emergency group or asking the core to select that group as an emergency. In the second
     * case emergencyCall is not set here.
     */
    public boolean startEmergencyCall() {
        Configuration conf;
        Configuration.EmergencyCall ec;
        ActiveCall existingCall;
        List.Entry target;

        if (!isEmergencyConfigValid()) {
            Debugger.w("ESCCallMan", "Invalid emergency call config");
            return false;
        }
        conf = service.getConfiguration();
        ec = conf != null ? conf.emergencyCall : null;

        List groups = service.groups;
        List.Entry emergencyGroup = null;
        if (groups != null && ec != null) {
            emergencyGroup = groups.getEntryById(ec.groupId.use);
            // An entry of another list type with that id is rejected, as if it were missing.
            if (!(emergencyGroup instanceof GroupList.Entry)) {
                emergencyGroup = null;
            }
        }

        if (emergencyGroup == null) {
            int gid = ec != null ? ec.groupId.use : -1;
            Debugger.w("ESCCallMan",
                    new StringBuilder("could not find emergency group: ").append(gid).toString());
            return false;
        }

        Debugger.w("ESCCallMan", "startEmergencyCall to: " + ec.groupId.use);
        Debugger.s("ESCCallMan", "startEmergencyCall to: " + emergencyGroup.getFullyQualifiedName());

        synchronized (activeCalls) {
            if (activeCalls.isEmpty()) {
                existingCall = null;
            } else {
                ActiveCall[] copy = (ActiveCall[]) activeCalls.toArray(new ActiveCall[0]);

                ActiveCall match = null;
                // The loop stops at the first group call on the emergency group.
                for (int i = 0; i < copy.length && match == null; i++) {
                    target = copy[i].getGroupEntry();
                    if (copy[i].callSession.isGroupCall() && target != null
                            && target.id == emergencyGroup.id) {
                        match = copy[i];
                    }
                }
                existingCall = match;
            }
        }

        if (existingCall != null) {
            Debugger.w("ESCCallMan", "escalate current call to emergency");
            emergencyCall = existingCall;
            existingCall.emergencyMode = EmergencyMode.INITIATOR;
            CallInstance session = existingCall.callSession;
            EmergencyChange action = new EmergencyChange(session, false, false);
            session.taskQueue.execute(action);
            {

                EventDelegate[] delegates = (EventDelegate[]) ((ClassRegistry) emergencyCall.listenerRegistry.listeners).toList().toArray(new EventDelegate[0]);
                for (EventDelegate d : delegates) {
                    EmergencyEscalateEvent event = new EmergencyEscalateEvent(d.activeCall);
                    d.callEventListener.dispatchEvent(event);
                }
            }
            audioController.setEmergencyMode(EmergencyMode.INITIATOR);
        } else {
            // emergencyCallSent is cleared before the core is asked to select the group for an
            // emergency call.
            callEventSink.emergencyCallSent = false;
            CallManager mgr = callBridge;
            GroupList.Entry evt = (GroupList.Entry) emergencyGroup;
            mgr.context.execute(new SelectGroupAction(mgr, evt, true));
        }
        return true;
    }

    /**
     * A call lost the floor (revoked: the server took it back, floor event 6). As on floor idle
     * (refreshCalls), every active call's state goes to the notifier again, so the call no longer
     * shows a talker.
     */
    public void onFloorLost(ActiveCall call, boolean revoked) {
        notifyCallStates();
    }

    /**
     * For each call, under the list lock, it forwards the instance id, floor position, the
     * participant's name when there is one, and the two emergency flags. The chat service is read
     * again for each call, and calls are skipped while it is null.
     */
    public void notifyCallStates() {
        synchronized (activeCalls) {
            for (int i = 0; i < activeCalls.size(); i++) {
                ActiveCall call = (ActiveCall) activeCalls.get(i);
                Participant p = call.getParticipant();
                ESChatService esChatService = service.chatService;
                if (esChatService != null) {
                    esChatService.forwardPttCallUpdate(call.callSession.instanceId, call.getPosition(),
                            p != null ? p.name : null, call.callSession.isEmergencyOriginator(),
                            call.callSession.isEmergencyCall());
                }
            }
        }
    }

    /**
     * Runs only for an emergency call in AMR mode whose session is in state 3 and has recorded
     * buffers waiting. In channel mode the call must also be a non-group call with delivery
     * pending, or have an active group id equal to amrRxIndex. Example: group 5 with amrRxIndex 7
     * returns, while amrRxIndex 5 delivers.
     */
    public void sendAmrEmergencyAudio() {
        EmergencyMode mode = emergencyCall != null ? emergencyCall.emergencyMode : EmergencyMode.NONE;
        if (mode != EmergencyMode.AMR) {
            return;
        }

        boolean channelModeFeature = service.getConfiguration() != null
                && service.getConfiguration().featureKeys[23];
        boolean callNotActive = emergencyCall != null && !emergencyCall.callSession.isGroupCall();
        int callIndex = emergencyCall != null ? emergencyCall.callSession.getActiveGroupId() : -1;

        // Logs the same delivery test used below, but before the call-state check.
        AudioLog.appendAndLog(new StringBuilder("sendAmrEmergencyCallAudio: needsDelivery=")
                .append(amrVoiceSession != null && !amrVoiceSession.pendingBuffers.isEmpty())
                .append(", channelMode=").append(channelModeFeature)
                .append(", deliverToThisCall="),
                !channelModeFeature || (callNotActive && amrDeliveryPending) || callIndex == amrRxIndex, "ESCCallMan");

        if (emergencyCall.callSession.callState != 3) {
            return;
        }

        if (amrVoiceSession != null && !amrVoiceSession.pendingBuffers.isEmpty()) {
            if (channelModeFeature && ((!callNotActive || !amrDeliveryPending) && callIndex != amrRxIndex)) {
                return;
            }
        } else {
            return;
        }

        if (channelModeFeature) {
            // The result of setSelectedTxCall is not checked, so requestFloor runs either way.
            setSelectedTxCall(emergencyCall);
        }
        emergencyCall.requestFloor();

        CallEventDispatcher dispatcher = callEventSink;
        ActiveCall currentEmergency = emergencyCall;
        // Listeners get code 1 for the emergency call. With no listener registered, the request is
        // kept in amrAudioPending.
        dispatcher.amrAudioRequested = false;
        ClassRegistry observers = dispatcher.listeners;
        AppComponent[] listeners;
        synchronized (observers) {
            listeners = (AppComponent[]) observers.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), listeners.length, "CMO");

        if (listeners.length > 0) {
            for (AppComponent internal : listeners) {
                dispatcher.handler.post(
                        new CallNotifyTask(internal, currentEmergency, 1));
            }
        } else {
            dispatcher.amrAudioPending = true;
        }
    }

    /** Pushes every active call's current state to the notifier again (see {@link #notifyCallStates}). */
    public void refreshCalls() {
        notifyCallStates();
    }
}
