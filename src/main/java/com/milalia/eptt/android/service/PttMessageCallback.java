/*
 * Handles PTT press and release messages posted to an Android Handler, working through the fields
 * of a PttBusyStateMachine. A press (what 1) requests the floor for the call found at
 * bsm.lastCallState, first answering it when the logged alert-call condition holds. When
 * bsm.doCallback is set, the press also syncs the recording flag with the microphone permission.
 * It may then drop the press to prime a satellite channel under push-to-ready, and otherwise posts
 * a PttPressRunnable. A release (what 2) notifies listeners and releases the floor when it is
 * held, requested or implied by the call's position, and both paths can broadcast an intent
 * through the service.
 */
package com.milalia.eptt.android.service;

import logging.LogHelpers;
import android.os.Handler;
import android.os.Message;

import audio.AudioController;
import audio.AudioPlayer;
import app.call.CallInstance;
import app.call.CallActionTask;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.ChannelSelectorTarget;
import com.milalia.eptt.jcommon.Debugger;
import events.EventCallback;
import permission.PermissionHelper;
import app.socket.SocketSession;
import app.support.BaseState;
import app.data.messages.TimerTask2;
import app.data.messages.RingtonePlayer;

public final class PttMessageCallback implements Handler.Callback {

    /**
     * Source of all the floor and callback state this class reads; requestingFloor is the only
     * field of it written here.
     */
    public final PttBusyStateMachine pttBsm;

    public PttMessageCallback(PttBusyStateMachine bsm) {
        this.pttBsm = bsm;
    }

    /**
     * Returns true only for what values 1 and 2; any other value returns false, so Handler falls
     * through to its own handleMessage.
     */
    @Override
    public final boolean handleMessage(Message msg) {

        PttBusyStateMachine bsm = this.pttBsm;

        LogHelpers.appendIntAndLog(new StringBuilder("handleMessage "), msg.what, "PTTBSM");
        // Both cases pass bsm.lastCallState to findCallByIndex on this object and treat a null
        // result as no call.
        var emergencyCalls = bsm.stateListener;
        boolean handled = false;
        switch (msg.what) {
            case 1: {
                handled = true;
                ActiveCall current = emergencyCalls.findCallByIndex(bsm.lastCallState);
                Debugger.i("PTTBSM", "doPress, doCallback=" + bsm.doCallback
                        + ", hasFloor=" + bsm.hasFloor
                        + ", selectedCallIndex=" + bsm.lastCallState
                        + ", call=" + current);
                PlatformLog.event("PTT_PRESS");
                // The floor is requested only when it isn't already held and a call exists;
                // requestingFloor is set before requestFloor() so the copy taken below reflects
                // this press.
                if (!bsm.hasFloor && current != null) {
                    LogHelpers.appendIntAndLog(new StringBuilder("Requesting Floor for call="), bsm.lastCallState, "PTTBSM");
                    bsm.requestingFloor = true;
                    // For answering alert call.
                    CallInstance mc = current.callSession;
                    Debugger.i("PTTBSM", "state=" + mc.callState +
                            ", mo=" + mc.isAdhocCall() + ", type=" + mc.getCallPriority());
                    // A call in state 2 that is not adhoc and has priority 1 (the case logged as
                    // an alert call) gets updateEndlessAlert(false, true) and a CallActionTask
                    // with argument 0 queued before the floor request.
                    if (mc.callState == 2 &&
                            !mc.isAdhocCall() &&
                            mc.getCallPriority() == 1) {
                        Debugger.i("PTTBSM", "Answer alert call");
                        current.callManager.audioController.updateEndlessAlert(false, true);
                        CallActionTask mc2 = new CallActionTask(mc, 0);
                        mc.taskQueue.enqueue(mc2);
                    }
                    current.requestFloor();
                } else {
                    LogHelpers.appendAndLog(new StringBuilder("FloorRequester already in desired state or no call, hasFloor=")
                            .append(bsm.hasFloor)
                            .append(", requestingFloor=").append(bsm.requestingFloor)
                            .append(", call==null?"), current == null ? "Yes" : "No", "PTTBSM");
                }
                // The rest of the press path runs only with doCallback set, and it dereferences
                // pendingCallback, so that field must be set whenever doCallback is.
                if (bsm.doCallback) {
                    PendingPttCall callback = bsm.pendingCallback;
                    // Read after the floor logic above, so when the floor was already held this is
                    // whatever requestingFloor held before this press.
                    boolean requesting = bsm.requestingFloor;
                    ESChatManager core = callback.core;
                    boolean packageSuspended = core.context.getPackageManager().isPackageSuspended();
                    // The press is acted on only when getCallState() returns 0 and the package
                    // isn't suspended; otherwise it is just logged, with no runnable, listener
                    // call or intent.
                    if (core.networkStateManager.getCallState() == 0 && !packageSuspended) {
                        Debugger.i("ESCMan", "PTT pressed");
                        // Keep the audio recording flag in line with the current microphone permission.
                        boolean micGranted = PermissionHelper.checkPermission(core.context, "android.permission.RECORD_AUDIO");
                        AudioController audioPlayer = core.audioController;
                        boolean recordingAllowed = audioPlayer.recordPermissionAllowed;
                        // setRecordingAllowed is called only on a mismatch, so a flag that already
                        // matches is left untouched.
                        if (micGranted && !recordingAllowed) {
                            audioPlayer.setRecordingAllowed(true);
                        } else if (!micGranted && recordingAllowed) {
                            audioPlayer.setRecordingAllowed(false);
                        }
                        ServiceNotifier2 mo = core.notifier;
                        boolean ready = mo.context.core.isReady();
                        ESChatManager moCore = mo.context;
                        Configuration configuration = moCore.getConfiguration();
                        Debugger.i("MO",
                                "PushToReady?"
                                .concat(configuration != null && configuration.enablePushToReady.use ? "Yes" : "No"));
                        // Labeled block: break pushToReady skips only the PttPressRunnable post at
                        // its end, while the service notification and intent after the block still
                        // run.
                        pushToReady: {
                            // Push-to-ready applies only when the core isn't ready and the
                            // configuration enables it; with a null configuration the press goes
                            // straight to the runnable.
                            if (!ready && configuration != null && configuration.enablePushToReady.use) {
                                int satelliteState = BaseState.getCurrentState();
                                LogHelpers.logInt(satelliteState, "SatelliteState=", "MO");
                                // Satellite state 0 skips all of this; states other than 0, 1 and
                                // 2 refresh the idle ping but still let the press through.
                                if (satelliteState != 0) {
                                    // The idle ping is restarted only once the deadline in
                                    // lastUpdateTime has passed; a deadline of 0 means it restarts
                                    // on the next qualifying press.
                                    if (System.currentTimeMillis() >= moCore.networkStateManager.lastUpdateTime) {
                                        PhoneStateHandler snm = moCore.networkStateManager;
                                        Configuration snmConfig = snm.manager.getConfiguration();
                                        long idlePingSeconds;
                                        if (snmConfig != null) {
                                            idlePingSeconds = snmConfig.idlePingTimeout.use;
                                        } else {
                                            idlePingSeconds = 0L;
                                        }
                                        TimerTask2 idlePingTimer = snm.lockObserver;
                                        // A non-positive timeout zeroes the deadline and cancels
                                        // the timer; otherwise, for example, 60 seconds at
                                        // now=1,000,000 ms sets the deadline to 1,060,000 and
                                        // expired() is called on the timer.
                                        if (idlePingSeconds <= 0L) {
                                            snm.lastUpdateTime = 0L;
                                            snm.timerManager.cancelTimer(idlePingTimer);
                                        } else {
                                            PlatformLog.debug2(8, "SNM: startIdlePing for ", idlePingSeconds,
                                                    " seconds.");
                                            snm.lastUpdateTime = idlePingSeconds * 1000L + System.currentTimeMillis();
                                            idlePingTimer.expired();
                                        }
                                    }
                                    // In satellite states 1 and 2 the press is dropped: priming
                                    // may start and the not-ready tone may play, then the block is
                                    // left.
                                    if (satelliteState == 1 || satelliteState == 2) {
                                        Debugger.i("MO", "Need to prime satellite channel. Drop PTT press for now.");
                                        PhoneStateHandler snm = moCore.networkStateManager;
                                        ESChatManager snmCore = snm.manager;
                                        Configuration primingConfig = snmCore.getConfiguration();
                                        // Priming needs a configuration; without one only the tone
                                        // logic below runs.
                                        if (primingConfig != null) {
                                            ChannelSelectorTarget addresses = snmCore.core.registrationModule.primaryConnection.tcpConnection;
                                            ResolvedAddress address;
                                            // The main channel's address is used when that channel
                                            // is open and gives a non-null address; otherwise the
                                            // backup's is used if it is open; otherwise the
                                            // address is null and priming is skipped.
                                            if (addresses != null) {
                                                if (!addresses.main.isOpen() || (address = addresses.main.getAddress()) == null) {
                                                    if (addresses.backup.isOpen()) {
                                                        address = addresses.backup.getAddress();
                                                    } else {
                                                        address = null;
                                                    }
                                                }
                                            } else {
                                                address = null;
                                            }
                                            if (address != null) {
                                                // One SocketSession is created lazily and reused on
                                                // later presses.
                                                if (snm.primer == null) {
                                                    snm.primer = new SocketSession(snm.context, snm.httpClient);
                                                }
                                                Debugger.i("SNM",
                                                        "Do satellite priming for "
                                                        + primingConfig.satellitePrimingTimeout.use + " seconds");
                                                int serverPort = primingConfig.serverPort;
                                                // Protocol versions above 12 override the configured
                                                // port with 4200.
                                                if (snmCore.core.mediaNetwork.protocolVersion > 12) {
                                                    serverPort = 4200;
                                                }
                                                SocketSession primer = snm.primer;
                                                int timeoutSeconds = primingConfig.satellitePrimingTimeout.use;
                                                EventCallback primingCallback = new EventCallback(17, snm);
                                                // A non-null pendingMessage marks a priming thread
                                                // as still running, so another press neither
                                                // restarts it nor changes its settings.
                                                if (primer.pendingMessage == null) {
                                                    Debugger.i("SP", "prime satellite for up to " + timeoutSeconds + " seconds");
                                                    primer.config = primingCallback;
                                                    primer.endpoint = address;
                                                    primer.port = serverPort;
                                                    primer.connecting = true;
                                                    long currentTimeMillis = System.currentTimeMillis();
                                                    primer.startMillis = currentTimeMillis;
                                                    // The priming window is in milliseconds; for
                                                    // example, a 30-second timeout starting at 5,000 ms
                                                    // ends at 35,000 ms.
                                                    primer.endMillis = timeoutSeconds * 1000L + currentTimeMillis;
                                                    primer.lastSendTime = currentTimeMillis;
                                                    // If BaseState reports 0 here, the callback gets
                                                    // false at once and no thread starts, leaving
                                                    // pendingMessage null.
                                                    if (BaseState.getCurrentState() == 0) {
                                                        primingCallback.onResult(false);
                                                    } else {
                                                        (primer.pendingMessage = new RingtonePlayer(1, primer)).start();
                                                    }
                                                } else {
                                                    Debugger.w("SP", "thread already running");
                                                }
                                            }
                                        }
                                        AudioController player = moCore.audioController;
                                        Configuration.SoundProfile profile = player.soundProfile();
                                        // The not-ready tone plays only when both the player and
                                        // the tone exist and the sound profile enables it; the
                                        // player is started first if needed.
                                        if (player.tonePlayer != null && player.notReadyTone != null && profile.playReadyTone.use) {
                                            Debugger.i("Audio", "playing notReadyTone");
                                            player.startPlayerIfNeededAndAble(player.tonePlayer);
                                            player.tonePlayer.playBeep(player.notReadyTone, profile.toneGain.use, true);
                                        }
                                        break pushToReady;
                                    }
                                }
                            }
                            // Reached when push-to-ready doesn't apply or the satellite state
                            // allows the press; the runnable runs later on the handler with the
                            // captured requesting flag.
                            mo.handler.post(new PttPressRunnable(mo, requesting, false));
                        }
                        ESChatService service = core.service;
                        // The listener call and the intent are skipped when no service is
                        // attached; the intent is still sent when the press was dropped for
                        // priming.
                        if (service != null) {
                            ServiceNotifier listener = service.notifier;
                            if (listener != null) {
                                listener.pttKeyPressed();
                            }
                            core.service.serviceHelper.sendIntent("com.milalia.eptt.android.PTT_PRESS", null);
                        }
                    } else {
                        Debugger.w("ESCMan", "PTT pressed: Ignored suspended=" + packageSuspended + ", or in CS call");
                    }
                }
                break;
            }
            case 2: {
                PlatformLog.event("PTT_RELEASE");
                handled = true;
                ESChatManager core = bsm.pendingCallback.core;
                // A suspended package suppresses only the listener post and the intent; the floor
                // release below still runs.
                if (!core.context.getPackageManager().isPackageSuspended()) {
                    Debugger.i("ESCMan", "PTT released");
                    ServiceNotifier2 mo = core.notifier;
                    mo.handler.post(new ListenerNotifier(mo, 4));
                    ESChatService service = core.service;
                    if (service != null) {
                        service.serviceHelper.sendIntent("com.milalia.eptt.android.PTT_RELEASE", null);
                    }
                } else {
                    Debugger.w("ESCMan", "PTT released: Ignored suspended");
                }
                // The position stays 0 when no call is found, so then only hasFloor and
                // requestingFloor can trigger a release.
                int state = 0;
                ActiveCall releaseCurrent = emergencyCalls.findCallByIndex(bsm.lastCallState);
                if (releaseCurrent != null) {
                    state = releaseCurrent.getPosition();
                }
                // The floor is released if held, being requested, or the call's position is 1, 2
                // or 5; requestingFloor is cleared even when there is no call to release.
                if (bsm.hasFloor || bsm.requestingFloor ||
                        state == 1 || state == 5 || state == 2) {
                    LogHelpers.appendIntAndLog(new StringBuilder("Releasing Floor for call="), bsm.lastCallState, "PTTBSM");
                    bsm.requestingFloor = false;
                    if (releaseCurrent != null) {
                        releaseCurrent.releaseFloor();
                    }
                } else {
                    Debugger.i("PTTBSM", "FloorReleaser already in desired state");
                }
                break;
            }
        }
        return handled;
    }
}
