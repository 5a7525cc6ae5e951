/*
 * Receives call-side callbacks and sends each one to every registered listener. These callbacks
 * are incoming-call admission, request errors, cancellations, call start, state changes and
 * finished-call history. Each fan-out first copies the listener registry under its lock. It then
 * posts one task per listener on a Handler bound to the call manager's looper, so listeners run on
 * that thread and may change the registry while tasks are queued. The stopped flag makes most
 * entry points return at once. On Sonim tunables a Sonim PTT call hook is created at construction,
 * and stateChange switches it so side keys are captured only while a PTT call runs with PTT
 * priority. addEntry also writes the finished call into the recents SQLite database, trims the
 * oldest rows, and drives the auto call tester's counters.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.CallEventListener;
import app.util.StringUtils;
import logging.LogHelpers;
import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.android.common.sonim.SonimApiFactory;
import com.milalia.eptt.android.common.sonim.SonimPttCall;
import com.milalia.eptt.android.common.tunable.PlatformTunablesHelper;
import com.milalia.eptt.android.common.tunable.platforms.Sonim;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.CallEndReason;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.common.CallManagerState;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import audio.AudioController;
import app.call.AutoCallToggleTask;
import app.call.CallInstance;
import app.call.CallManager;
import app.call.PendingTimer;
import app.dispatch2.TypedAdapter;
import app.color.DispatchRunnable;
import app.helpers.AppHelpers;
import app.util2.ClassRegistry;
import permission.PermissionHelper;
import app.data.messages.RecentsDatabase;
import app.data.messages.RingtonePlayer;
import tasks.ListenerTask;
import util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CallEventDispatcher {
    /**
     * Listeners that receive every event. Code synchronizes on this object itself, and each
     * fan-out takes an array snapshot under that lock before posting anything.
     */
    public final ClassRegistry listeners = new ClassRegistry(4);
    /**
     * All listener notifications are posted here rather than run on the caller's thread.
     */
    public final Handler handler;

    public final ESChatManager callManager;
    public final ESChatService chatService;
    /**
     * Told of call endings (onCallEnded), builds the service's call object for a started call, and
     * holds the call counters and auto call tester settings used by addEntry.
     */
    public final EmergencyCallManager callControl;

    /***** Sonim Hooks *****/
    public SonimApiFactory sonimFactory;
    /**
     * Non-null only when the tunables are Sonim and the factory reports PTT call support.
     * stateChange turns its in-progress flag on and off.
     */
    public SonimPttCall sonimPttCall;

    /***** Events *****/
    public boolean adhocActive = false;
    public boolean pttActive = false;
    public boolean emergencyActive = false;
    public boolean recordingActive = false;
    public boolean suspendedNotified = false;
    /**
     * Set to the initiator flag each time groupCallCanceled launches the UI. While it is true, a
     * further initiator-side cancel does not relaunch the UI.
     */
    public boolean emergencyCallSent = false;
    /**
     * AMR emergency voice burst state (EmergencyCallManager): started and audio requested; an audio
     * request or a cancel that found no listener to deliver to is kept pending; a cancel was asked.
     * Cancelling the burst clears the first four.
     */
    public boolean amrStarted;
    public boolean amrAudioRequested;
    public boolean amrAudioPending;
    public boolean amrCancelRequested;
    public boolean amrCancelPending;
    /**
     * When true, the callback methods return at once with no side effects. acceptIncomingCall then
     * returns 0.
     */
    public boolean stopped = false;

    public CallEventDispatcher(ESChatManager callManager, EmergencyCallManager emergencyCallManager) {
        this.callManager = callManager;
        this.chatService = callManager.service;
        this.callControl = emergencyCallManager;

        // initSonim needs only chatService, which is assigned just above, so it can run before the
        // handler is created.
        if (PlatformTunablesHelper.tunables() instanceof Sonim && sonimFactory == null) {
            initSonim();
        }

        handler = new Handler(callManager.looper);
    }

    /**
     * If the factory reports no PTT call support, the factory itself is set back to null, so later
     * code sees neither hook. Otherwise the PTT call is obtained with the canonical name of the UI
     * call class that loadUiClass resolves.
     */
    private void initSonim() {
        Debugger.i("CMO", "initSonim");
        sonimFactory = new SonimApiFactory(chatService);
        if (sonimFactory.isSonimPttCallSupported()) {
            Debugger.i("CMO", "initSonim sonimPttCallSupported");
            if (sonimPttCall == null) {
                Debugger.i("CMO", "initSonim getSonimPttCall");
                sonimPttCall =
                        sonimFactory.getSonimPttCall(AppHelpers.loadUiClass(chatService,
                                "uiCallClass").getCanonicalName());
            }
        } else {
            sonimFactory = null;
        }
        Debugger.i("CMO", "initSonim sonimPttCall=" + sonimPttCall);
    }

    /**
     * Returns 0 to accept and a negative code to reject. It returns -20 for an adhoc call the
     * platform does not allow, -10 for client DND or suspension on a non-emergency call, and -11
     * when a voice call has priority. The checks run in that order, followed by the telephony call
     * state and then the generic network call state.
     */
    public final int acceptIncomingCall(boolean emergency, boolean isAdhoc) {
        if (stopped) {
            return 0;
        }
        LogHelpers.infoBooleanMessage("acceptIncomingCall: override/emergency=", emergency, ", isAdhoc=", isAdhoc, "CMO");

        // Adhoc calls are refused here unless the platform info allows adhoc in single channel
        // isolation.
        if (isAdhoc && !callManager.platformInfo.allowAdhocInSingleChannelIsolation) {
            return -20;
        }

        Configuration cfg = callManager.getConfiguration();
        int ringerMode = callManager.audioController.audioManager.getRingerMode();
        String dndReason = "";
        boolean dndState = false;

        // Client side DND depends on the ringer mode and the system interruption filter
        if (cfg != null && cfg.featureKeys[18]) {
            if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                if (cfg.activateDndInVibrateMode.use) {
                    Debugger.i("CMO", "Ringer mode is vibrate and DndOnVibrate is enabled");
                    dndReason = "DndInVibrateMode";
                    dndState = true;
                }
            } else {
                // Outside vibrate mode, "silent" means either the ringer is silent or the system
                // interruption filter is priority, none or alarms. For example, a normal ringer
                // with priority-only Do Not Disturb counts as silent, and DND then applies if
                // DndOnSilent is set.
                boolean silent = ringerMode == AudioManager.RINGER_MODE_SILENT;
                if (!silent) {
                    NotificationManager notificationManager =
                            (NotificationManager) chatService.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Without a NotificationManager the filter is -1, which matches none of the
                    // three filters, so the phone is not treated as silent.
                    int interruptionFilter = notificationManager != null
                            ? notificationManager.getCurrentInterruptionFilter() : -1;
                    silent = interruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY
                            || interruptionFilter == NotificationManager.INTERRUPTION_FILTER_NONE
                            || interruptionFilter == NotificationManager.INTERRUPTION_FILTER_ALARMS;
                }
                if (silent && cfg.activateDndInSilentMode.use) {
                    Debugger.i("CMO", "Ringer mode is silent and DndOnSilent is enabled");
                    dndReason = "DndInSilentMode";
                    dndState = true;
                }
            }
        }

        // Suspension replaces the logged reason, so both DND and suspension log as "Suspended".
        // The reject decision below uses both flags.
        boolean processSuspensionState = callManager.processSuspensionState();
        if (processSuspensionState) {
            dndReason = "Suspended";
        }

        // The emergency/override flag bypasses both client DND and suspension.
        if (!emergency && (dndState || processSuspensionState)) {
            Debugger.w("CMO", "acceptIncomingCall: Reject: clientSideDnd=" + dndState + ", suspended=" + processSuspensionState);
            PlatformLog.event("CALL_REJECT REASON=" + dndReason);

            return -10;
        }

        // Without a configuration the priority is 3, which the branch below treats like 2 and
        // rejects when a voice call is active.
        int callPriorityUse = 3;
        if (cfg != null) {
            callPriorityUse = cfg.callPriority.use;
        }

        try {
            TelephonyManager telephony = (TelephonyManager)chatService.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE the call state stays idle, so the priority decision below
            // is skipped and only the generic check runs.
            boolean phoneStateEnabled = PermissionHelper.checkPermission(chatService, Manifest.permission.READ_PHONE_STATE);
            int phoneCallState = TelephonyManager.CALL_STATE_IDLE;

            if (telephony != null && phoneStateEnabled) { // Avoid crash due to missing permission
                phoneCallState = telephony.getCallState();
            }

            Debugger.i("CMO", "acceptIncomingCall callPriority=" + callPriorityUse + ", phoneCallState=" + phoneCallState + ", perm=" + phoneStateEnabled);

            // With a cellular call in progress the method returns here and the generic check never
            // runs. Priority 1 ends the cellular call through endCsCall and accepts. Priorities 2
            // and 3 reject with -11. Any other value accepts and leaves the voice call alone.
            if (phoneCallState != TelephonyManager.CALL_STATE_IDLE) {
                if (callPriorityUse == 1) {
                    Debugger.i("CMO", "We has priority. Ending voice call: result=" + callManager.networkStateManager.endCsCall());
                    return 0;
                } else if (callPriorityUse == 2 || callPriorityUse == 3) {
                    Debugger.i("CMO", "Voice has priority. Rejecting PTT call");
                    return -11;
                } else { // unspecified
                    Debugger.i("CMO", "No preference. Accept PTT call. Leave voice call alone");
                    return 0;
                }
            }
        } catch (Exception e) {
            // A telephony failure is only logged, and control falls through to the generic check.
            Debugger.e("CMO", "ERROR: could not connect to telephony subsystem");
            Debugger.e("CMO", "Exception object: " + e);
        }

        // Generic voice call check
        try {
            // Any nonzero state rejects with -11, whatever the configured priority. If this lookup
            // throws, the exception is swallowed and the call is accepted.
            int voiceCallActive = callManager.networkStateManager.getCallState();
            Debugger.i("CMO", "Generic: CallPriority = " + callPriorityUse + ", " + voiceCallActive);
            if (voiceCallActive != 0) {
                Debugger.i("CMO", "Generic: Voice has priority. Rejecting PTT call: " + voiceCallActive);
                return -11;
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Callback for requests that returned an error.
     *
     * @param instanceId
     * @param errorCode
     * @param errorMessage
     */
    public final void onRequestError(int instanceId, int errorCode, String errorMessage) {
        if (stopped) return;

        // Do not report error if it is for Floor Request/Release and no active call.
        if (errorCode == 36) {
            CallManager manager = callControl.callBridge;
            CallInstance[] calls;
            // The active calls are copied under their lock so the search below runs without
            // holding it.
            synchronized (manager.activeCalls) {
                calls = manager.activeCalls.toArray(new CallInstance[0]);
            }
            CallInstance call = null;
            for (CallInstance candidate : calls) {
                if (candidate.instanceId == instanceId) {
                    call = candidate;
                    break;
                }
            }
            // An instance id not found among the active calls counts as state 0, so its floor
            // errors are ignored too.
            int callState = (call == null) ? 0 : call.callState;
            if (callState == 0 && errorMessage != null &&
                    (errorMessage.equals("FloorRequest") || errorMessage.equals("FloorRelease"))) {
                Debugger.i("CMO", "Ignore "+errorMessage+" error");
                return;
            }
        }

        // Codes 33, 35, 15, 16 and 49 clear the server error flag, and every other code sets it.
        // For example, 19 sets the flag and also resets audio below, while 35 clears the flag and
        // resets audio.
        if (errorCode != 33 && errorCode != 35 && errorCode != 15 && errorCode != 16 && errorCode != 49) {
            callManager.setServerError(true);
        } else {
            callManager.setServerError(false);
        }

        if (errorCode == 19 || errorCode == 35 || errorCode == 15 || errorCode == 16) {
            AudioController alertManager = callManager.audioController;
            if (alertManager != null) {
                alertManager.reset();
            }
        }

        AppComponent[] targets;
        synchronized (listeners) {
            // The snapshot lets the posting loop run outside the registry lock.
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "CMO");
        for (AppComponent listener : targets) {
            handler.post(new ListNotifyTask(listener, instanceId, errorCode, errorMessage, 0));
        }
    }

    /**
     * Callback for calls in which the call has been canceled.
     *
     * @param callId
     * @param errorCode
     * @param isInitiator
     */
    public final void groupCallCanceled(int callId, int errorCode, boolean isInitiator) {
        if (stopped) return;

        LogHelpers.logWithBoolean(StringUtils.buildLongMessage(callId, "groupCallCanceled, gid=", ", reason=")
                .append(CallEndReason.getName(errorCode)).append("(").append(errorCode).append("), ear="),
                isInitiator, "CMO");

        callControl.onCallEnded(null, errorCode, isInitiator, false);

        AppComponent[] targets;
        synchronized (listeners) {
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "CMO");
        for (AppComponent listener : targets) {
            handler.post(new BooleanNotifyTask(listener, callId, errorCode, isInitiator));
        }

        // On a first initiator cancel, emergencyCallSent is false, so the UI launches and the flag
        // becomes true. A second initiator cancel skips the launch. A non-initiator cancel always
        // launches and resets the flag to false.
        if (!isInitiator || !emergencyCallSent) {
            emergencyCallSent = isInitiator;
            launchUi(errorCode, isInitiator);
        }
    }

    /**
     * Scans the running processes for a foreground process whose name equals this package. Only
     * when none is found does it start the call UI activity, if loadUiClass finds one.
     */
    public final void launchUi(int reason, boolean isEmergency) {
        boolean uiInForeground = false;
        ActivityManager am = (ActivityManager)chatService.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        if (runningProcesses != null) {
            String packageName = chatService.getPackageName();
            for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
                if (runningProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (runningProcess.processName.equals(packageName)) {
                        uiInForeground = true;
                        break;
                    }
                }
            }
        }

        Utils.logFlagged("launchUi ", "CMO", uiInForeground);

        if (!uiInForeground) {
            // Launch Ui
            Class<?> callUi = AppHelpers.loadUiClass(chatService, "uiCallClass");
            if (callUi != null) {
                Intent intent = new Intent(chatService, callUi);
                // NEW_TASK is needed because the activity is started from a Service context, not
                // an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_FROM_BACKGROUND);
                intent.setAction("com.milalia.eptt.android.PTT_CALL");
                if (isEmergency) {
                    intent.putExtra("com.milalia.eptt.android.IS_EMERGENCY_CALL", true);
                }
                // A negative reason leaves the end-reason extra out of the intent.
                if (reason >= 0) {
                    intent.putExtra("com.milalia.eptt.android.CALL_END_REASON", reason);
                }
                chatService.startActivity(intent);
            }
        }
    }

    /**
     * Copies the core history entry into a GroupCallEntry (callType 1) or a DefaultCallEntry and
     * stores it in the recents database. It then updates the call counters and the auto call
     * tester, posts listener task 23 with the original entry, may start the missed-call alert,
     * schedules a notification timer, and finally reports a state change.
     */
    public final void addEntry(CallHistEntry callHistEntry) {
        if (stopped) return;

        BaseCallEntry entry;
        if (callHistEntry.callType == 1) {
            entry = new GroupCallEntry();
        } else {
            entry = new DefaultCallEntry();
        }
        entry.callid = callHistEntry.callid;
        entry.duration = callHistEntry.duration;
        entry.endReason = callHistEntry.endReason;
        entry.missed = callHistEntry.missed;
        entry.mobileOriginated = callHistEntry.mobileOriginated;
        entry.timestamp = callHistEntry.timestamp;
        entry.callType = callHistEntry.callType;
        entry.callAnswerType = callHistEntry.callAnswerType;
        entry.groupId = callHistEntry.groupId;
        entry.groupName = callHistEntry.groupName;
        entry.originator = callHistEntry.originator;
        List<CallHistEntry.Participant> participants = callHistEntry.participants;
        if (participants != null) {
            // retryCount carries the participant count and is stored as participantCount. The list
            // itself is copied into a new ArrayList.
            entry.retryCount = participants.size();
            entry.participants = new ArrayList<>(callHistEntry.participants);
        }
        entry.voiceRecorderUuid = callHistEntry.voiceRecorderUuid;
        byte[] voiceRecorderKey = callHistEntry.voiceRecorderKey;
        // The key and nonce are copied into fresh arrays only when non-empty. If null or empty,
        // the entry's fields keep their defaults.
        if (voiceRecorderKey != null && voiceRecorderKey.length > 0) {
            entry.voiceRecorderKey = new byte[voiceRecorderKey.length];
            System.arraycopy(voiceRecorderKey, 0, entry.voiceRecorderKey, 0, voiceRecorderKey.length);
        }
        byte[] voiceRecorderNonce = callHistEntry.voiceRecorderNonce;
        if (voiceRecorderNonce != null && voiceRecorderNonce.length > 0) {
            entry.voiceRecorderNonce = new byte[voiceRecorderNonce.length];
            System.arraycopy(voiceRecorderNonce, 0, entry.voiceRecorderNonce, 0, voiceRecorderNonce.length);
        }

        // Store the entry in the recent call database
        TypedAdapter recentsCache = callManager.recentCallsAdapter;
        boolean deleted;
        // Without a recents adapter nothing is stored and deleted stays false.
        if (recentsCache != null) {
            RecentsDatabase database = (RecentsDatabase) recentsCache.first;
            // Locking the database keeps trimming and inserting from interleaving with another
            // addEntry.
            synchronized (database) {
                long start = System.currentTimeMillis();
                if (!(entry instanceof DefaultCallEntry) && !(entry instanceof GroupCallEntry)) {
                    deleted = false;
                } else {
                    // Drop the oldest entries once the limit is reached
                    List<String> staleIds = new ArrayList<>();
                    Cursor cursor = database.database.rawQuery("SELECT _id FROM recents ORDER BY _id", null);
                    if (cursor != null) {
                        // Rows are read in ascending _id order, so the first ones are the oldest.
                        // With recentsMax 100 and 100 rows, excess is 100+1-100=1 and one row
                        // goes, making room for the new one. At 110 rows the excess of 11 is
                        // capped at 5, so the table shrinks over several calls.
                        if (cursor.getCount() >= database.tunables.recentsMax) {
                            int excess = cursor.getCount() + 1 - database.tunables.recentsMax;
                            if (excess > 5) {
                                excess = 5;
                            }
                            for (int index = 0; index < excess; index++) {
                                cursor.moveToNext();
                                staleIds.add(Integer.toString(cursor.getInt(0)));
                            }
                        }
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                    // Deletions and inserts share one transaction. Each stale row is removed
                    // together with its participants, which are keyed by rid.
                    database.database.beginTransaction();
                    if (!staleIds.isEmpty()) {
                        Debugger.i("RDA", "Delete old call ids count=" + staleIds.size());
                        for (String staleId : staleIds) {
                            String[] args = {staleId};
                            database.database.delete("recents", "_id=?", args);
                            database.database.delete("participants", "rid=?", args);
                        }
                        deleted = true;
                    } else {
                        deleted = false;
                    }
                    ContentValues values = new ContentValues();
                    if (entry instanceof GroupCallEntry) {
                        GroupCallEntry groupEntry = (GroupCallEntry) entry;
                        // Group rows use the group name as callfrom and the group id as entryId,
                        // with the originator in separate columns. Default rows below take entryId
                        // and callfrom from the originator, and leave those columns out when there
                        // is none.
                        values.put("callfrom", groupEntry.groupName);
                        values.put("type", 1);
                        values.put("duration", entry.duration);
                        values.put("endReason", entry.endReason);
                        values.put("missed", entry.missed ? "1" : "0");
                        values.put("mobileOriginated", entry.mobileOriginated ? "1" : "0");
                        values.put("timestamp", entry.timestamp);
                        values.put("entryId", groupEntry.groupId);
                        CallHistEntry.Participant originator = groupEntry.originator;
                        if (originator != null) {
                            values.put("originatorUid", originator.userId);
                            values.put("originator", groupEntry.originator.username);
                            values.put("firstname", groupEntry.originator.firstName);
                            values.put("lastname", groupEntry.originator.lastName);
                        }
                        UUID voiceRecorderUuid = groupEntry.voiceRecorderUuid;
                        // The recorder key and nonce are stored only together with a recorder
                        // UUID.
                        if (voiceRecorderUuid != null) {
                            values.put("voiceRecorderUuid", voiceRecorderUuid.toString());
                            values.put("voiceRecorderKey", groupEntry.voiceRecorderKey);
                            values.put("voiceRecorderNonce", groupEntry.voiceRecorderNonce);
                        }
                        values.put("participantCount", groupEntry.retryCount);
                    } else {
                        DefaultCallEntry defaultEntry = (DefaultCallEntry) entry;
                        values.put("type", 0);
                        values.put("duration", entry.duration);
                        values.put("endReason", entry.endReason);
                        values.put("missed", entry.missed ? "1" : "0");
                        values.put("mobileOriginated", entry.mobileOriginated ? "1" : "0");
                        values.put("timestamp", entry.timestamp);
                        CallHistEntry.Participant originator = defaultEntry.originator;
                        if (originator != null) {
                            values.put("entryId", originator.userId);
                            values.put("callfrom", defaultEntry.originator.username);
                            values.put("firstname", defaultEntry.originator.firstName);
                            values.put("lastname", defaultEntry.originator.lastName);
                        }
                        UUID voiceRecorderUuid = defaultEntry.voiceRecorderUuid;
                        if (voiceRecorderUuid != null) {
                            values.put("voiceRecorderUuid", voiceRecorderUuid.toString());
                            values.put("voiceRecorderKey", defaultEntry.voiceRecorderKey);
                            values.put("voiceRecorderNonce", defaultEntry.voiceRecorderNonce);
                        }
                        values.put("participantCount", defaultEntry.retryCount);
                    }
                    // The returned row id becomes the rid of every participant row.
                    // SQLiteDatabase.insert returns -1 if the row could not be inserted.
                    entry.id = (int) database.database.insert("recents", null, values);
                    if (entry.participants != null) {
                        ContentValues participantValues = new ContentValues();
                        for (int index = 0; index < entry.participants.size(); index++) {
                            CallHistEntry.Participant participant = entry.participants.get(index);
                            participantValues.clear();
                            participantValues.put("rid", entry.id);
                            participantValues.put("uid", participant.userId);
                            String username = participant.username;
                            // Null names are stored as empty strings, and phonenumber is always
                            // empty.
                            if (username == null) {
                                username = "";
                            }
                            participantValues.put("username", username);
                            String firstName = participant.firstName;
                            if (firstName == null) {
                                firstName = "";
                            }
                            participantValues.put("firstname", firstName);
                            String lastName = participant.lastName;
                            if (lastName == null) {
                                lastName = "";
                            }
                            participantValues.put("lastname", lastName);
                            participantValues.put("phonenumber", "");
                            database.database.insert("participants", null, participantValues);
                        }
                    }
                    // Marking the transaction successful before endTransaction makes the deletes
                    // and inserts commit together.
                    database.database.setTransactionSuccessful();
                    database.database.endTransaction();
                    // The counter is incremented before the comparison, so a vacuum thread starts
                    // on every 51st stored entry and the counter restarts at 0.
                    if (++database.vacuumCounter > 50) {
                        database.vacuumCounter = 0;
                        Thread thread = new RingtonePlayer(0, database);
                        thread.setName("RdbVacuum");
                        thread.start();
                    }
                    Debugger.w("RDA", "addRecentCall, took " + (System.currentTimeMillis() - start));
                }
            }
            synchronized (recentsCache) {
                // The adapter's second slot is cleared under the adapter's own lock, so whatever
                // it held from before this insert is dropped.
                recentsCache.second = null;
            }
        } else {
            deleted = false;
        }

        RecordingCallPlayer recordingManager = callManager.recorder;
        // With no recorder, storage is never reported full.
        boolean storageFull = recordingManager != null ? recordingManager.burstStore.isFull(false) : false;

        // Call stats of the debug report: each call in the history counts once, by its direction.
        if (entry.mobileOriginated) {
            callControl.moCalls++;
        } else {
            callControl.mtCalls++;
        }

        // Auto call tester: send results and restart once the configured condition is met
        EmergencyCallManager control = callControl;
        CallManager manager = control.callBridge;
        // Every history entry counts toward autoCallCount. Mail is sent for CALL_HISTORY_FULL when
        // this insert trimmed rows, for CALL_RECORDING_STORAGE_FULL when storage is full, or for
        // SPECIFIED_CALL_NUMBER once the count reaches emailAfterCallNum. After sending, the
        // tester is toggled and the count reset. For example, with emailAfterCallNum 10 the tenth
        // entry mails and resets to 0. NONE only toggles and resets.
        if (manager.autoCallTester.state != AutoCallState.DISABLED) {
            int count = control.autoCallCount + 1;
            control.autoCallCount = count;
            ESChatCallManager$AutoCallTesterEmailCondition condition = control.emailCondition;
            // Because && binds tighter than ||, each condition is paired only with its own test.
            if (condition == ESChatCallManager$AutoCallTesterEmailCondition.CALL_HISTORY_FULL && deleted
                    || condition == ESChatCallManager$AutoCallTesterEmailCondition.CALL_RECORDING_STORAGE_FULL && storageFull
                    || condition == ESChatCallManager$AutoCallTesterEmailCondition.SPECIFIED_CALL_NUMBER && count >= control.emailAfterCallNum) {
                DebugReportBuilder mailer = callManager.debugReportBuilder;
                mailer.sendSupportEmail(mailer.buildEmailBody(false) + "Auto Call Test Results, condition=" + callControl.emailCondition
                        + ", count=" + callControl.autoCallCount, null);
                CallManager currentManager = callControl.callBridge;
                currentManager.context.execute(new AutoCallToggleTask(currentManager, 0));
                callControl.autoCallCount = 0;
            } else if (condition == ESChatCallManager$AutoCallTesterEmailCondition.NONE && count >= control.emailAfterCallNum) {
                manager.context.execute(new AutoCallToggleTask(manager, 0));
                callControl.autoCallCount = 0;
            }
        }

        AppComponent[] targets;
        synchronized (listeners) {
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        for (AppComponent listener : targets) {
            // Listeners get the original CallHistEntry, not the copy stored above.
            handler.post(new ListenerTask(listener, 23, callHistEntry));
        }

        final Configuration configuration = callManager.getConfiguration();
        boolean playEndlessAlert = configuration!=null && configuration.missedCallEndlessAlert.use;
        Utils.logFlagged("addEntry: playEndlessAlert setting=", "CMO", playEndlessAlert);

        // The endless alert is only for incoming calls that were missed, and only when the
        // configuration enables it.
        if (!callHistEntry.mobileOriginated && callHistEntry.missed && playEndlessAlert) {
            Debugger.i("CMO", "playEndlessAlert");
            callManager.audioController.updateEndlessAlert(true, false);
        }

        if (callManager.chatService.notifier != null) {
            // The timer runs only when the chat service has a notifier, and fires after one
            // second.
            callManager.timerManager.scheduleTimer(new PendingTimer(callManager, callHistEntry), 1000L);
        }

        callManager.notifyStateChanged();
    }

    /**
     * Ends the calls in the emergency manager, then posts the id array to each listener as given,
     * including null. A null array is logged as count 0.
     */
    public final void adhocCallCanceled(int[] adhocIds, int reason) {
        if (stopped) return;

        final int count = adhocIds != null ? adhocIds.length : 0;
        Debugger.i("CMO", "adhocCallCanceled, count=" + count + ", reason=" +
                CallEndReason.getName(reason) + "(" + reason + ")");

        callControl.onCallEnded(null, reason, false, false);

        AppComponent[] targets;
        synchronized (listeners) {
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "CMO");
        for (AppComponent listener : targets) {
            handler.post(new app.chat.task.DispatchRunnable(listener, adhocIds, reason, 2));
        }
    }

    /**
     * A call slot's call started (ChatDispatchTask 24, which the call instance posts once, when its
     * call data is complete): the service's call for it (EmergencyCallManager.createESChatCall), and
     * each listener is told of the new call.
     */
    public final void callStarted(CallInstance callInstance) {
        if (stopped) return;
        // The call object is created once before the snapshot, so every listener receives the same
        // instance.
        ActiveCall call = callControl.createESChatCall(callInstance);
        AppComponent[] targets;
        synchronized (listeners) {
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "CMO");
        for (AppComponent listener : targets) {
            handler.post(new CallNotifyTask(listener, call, 0));
        }
    }

    /** The call manager's state (CallManagerState) as the registration side reports it on going online: stateChange. */
    public final void onNetworkStateChanged(int state) {
        stateChange(state);
    }

    /** A finished call's history entry from the core (CallActionTask on call end): addEntry. */
    public final void saveHistory(CallHistEntry callHistEntry) {
        addEntry(callHistEntry);
    }

    /**
     * State 1 marks the Sonim PTT call as in progress when the priority is 1 or 3 (3 by default).
     * With priority 2 the flag is left as it was. Every other state clears the flag whatever the
     * priority. Listeners then get a DispatchRunnable with code 8.
     */
    public final void stateChange(int state) {
        if (stopped) return;
        Debugger.i("CMO", "stateChange: " + CallManagerState.getName(state));

        if (state == 1) {
            if (sonimPttCall != null) {
                int callPriority = 3;
                Configuration configuration = callManager.getConfiguration();
                if (configuration!= null) {
                    callPriority = configuration.callPriority.use;
                }
                Utils.logTagged(callPriority, "onPttCallStarted callPriority=", "CMO");
                if (callPriority == 1 || callPriority == 3) {
                    SonimPttCall pttCall = sonimPttCall;
                    if (pttCall != null) {
                        pttCall.setPttCallInProgress(true);
                    }
                }
                // else voice has priority, do not capture the side key events
            }
        } else if (sonimPttCall != null) {
            StringBuilder builder = new StringBuilder("onPttCallEnded callPriority=");
            Configuration configuration = callManager.getConfiguration();
            LogHelpers.logWithInt(builder, configuration != null ? configuration.callPriority.use : 3, "CMO");
            SonimPttCall pttCall = sonimPttCall;
            if (pttCall != null) {
                pttCall.setPttCallInProgress(false);
            }
        }

        AppComponent[] targets;
        synchronized (listeners) {
            targets = (AppComponent[]) listeners.toList().toArray(new AppComponent[0]);
        }
        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "CMO");
        for (AppComponent listener : targets) {
            handler.post(new DispatchRunnable(listener, state, 8));
        }
    }
}
