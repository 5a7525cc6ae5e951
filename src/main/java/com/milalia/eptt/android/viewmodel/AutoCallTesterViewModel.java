/*
 * Drives the auto-call tester screen. It builds one EntryHolder per ModeType (DEFAULT, HISTORY,
 * RECORDING, CUSTOM) at construction, and activeConfig points at one of them, starting with
 * DEFAULT. setActiveMode swaps the active holder, carries the chosen group entry across and
 * publishes it on activeConfigLive. The core's tester config and state are read through
 * ServiceBinder only while the service is bound. disableAutoCall posts DISABLED and queues a
 * toggle task on the core when its state is not already DISABLED, and setCoreObservers starts
 * three viewModelScope coroutines once.
 */
package com.milalia.eptt.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.call.AutoCallToggleTask;
import app.call.CallManager;

import app.injection.ServiceBinder;

import app.core.PermissionContext;

import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ESChatCallManager$AutoCallTesterEmailCondition;
import com.milalia.eptt.android.service.ActiveCall;
import com.milalia.eptt.android.sdklisteners.CallEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.util.datastructures.ModeType;
import com.milalia.eptt.core.common.AutoCallState;
import com.milalia.eptt.core.common.AutoCallTesterConfig;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import model.EntryHolder;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.NoWhenBranchMatchedException;

public final class AutoCallTesterViewModel extends ViewModel {
    /**
     * Nine setting names; seven of them match EntryHolder fields filled in createModeConfig.
     */
    public static final ArrayList CONFIG_KEYS = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"activeModeType", "startupDelay", "burstsPerCall",
            "interCallTimeout", "recordTimeout", "interBurstDelay", "callNumber", "callSwitch", "emailCondition"});
    public final PermissionContext actUseCase;
    /**
     * May be null; disableAutoCall then skips the setPriority step.
     */
    public ActiveCall callManager;
    public final CallEventListener callEventListener;
    public final CallManagerEventListener callManagerEventListener;
    public final MutableLiveData<AutoCallState> autoCallStateLive;
    public final MutableLiveData testerConfigLive;
    public final MutableLiveData<EntryHolder> activeConfigLive;
    /**
     * The four holders are long-lived, so values edited in one mode are still there when
     * setActiveMode switches back to it.
     */
    public final EntryHolder defaultModeConfig;
    public final EntryHolder historyModeConfig;
    public final EntryHolder recordingModeConfig;
    public final EntryHolder customModeConfig;
    /**
     * Starts as defaultModeConfig, and this class only ever assigns it one of the four holders.
     */
    public EntryHolder activeConfig;
    public final HashSet<kotlinx.coroutines.Job> observerJobs;
    public final ESChatEventListener eschatEventListener;
    /**
     * Guards setCoreObservers so its three coroutines start only once per view model.
     */
    public boolean observersStarted;

    public AutoCallTesterViewModel(PermissionContext permissionContext, ESChatEventListener eSChatEventListener, CallManagerEventListener callManagerEventListener, CallEventListener callEventListener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionContext, "actUseCase");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eSChatEventListener, "eschatEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callManagerEventListener, "callManagerEventListener");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callEventListener, "callEventListener");
        this.actUseCase = permissionContext;
        this.eschatEventListener = eSChatEventListener;
        this.callManagerEventListener = callManagerEventListener;
        this.callEventListener = callEventListener;
        this.autoCallStateLive = new MutableLiveData<>();
        this.testerConfigLive = new MutableLiveData();
        this.activeConfigLive = new MutableLiveData<>();
        this.defaultModeConfig = createModeConfig(ModeType.DEFAULT);
        this.historyModeConfig = createModeConfig(ModeType.HISTORY);
        this.recordingModeConfig = createModeConfig(ModeType.RECORDING);
        this.customModeConfig = createModeConfig(ModeType.CUSTOM);
        this.activeConfig = this.defaultModeConfig;
        this.observerJobs = new HashSet();
    }

    /**
     * Returns null when the service is unbound, the binder is null or there is no chat manager;
     * otherwise returns the request queue's config, which may itself be null.
     */
    public static AutoCallTesterConfig getAutoCallTesterConfig() {
        AutoCallTesterConfig autoCallTesterConfig = null;
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager eSChatManager = binder.service.chatManager;
                if (eSChatManager != null) {
                    autoCallTesterConfig = eSChatManager.callManager.callBridge.requestQueue.config;
                }
            }
        }
        return autoCallTesterConfig;
    }

    /**
     * Fills a new holder from the mode's defaults with no group entry. For CUSTOM it then
     * overwrites the five timing fields with the core's current tester config, if one can be read.
     * callNumber, the email fields and switchOn stay at the defaults.
     */
    public static EntryHolder createModeConfig(ModeType modeType) {
        modeType.isActiveDefault();
        boolean displayConfigFields = modeType.getDisplayConfigFields();
        int voiceBurstPerCallDefault = modeType.getVoiceBurstPerCallDefault();
        int floorIdleDurationDefault = modeType.getFloorIdleDurationDefault();
        int delayBetweenCallsDefault = modeType.getDelayBetweenCallsDefault();
        int floorGrantedDurationDefault = modeType.getFloorGrantedDurationDefault();
        int startDelayDefault = modeType.getStartDelayDefault();
        int emailAfterCallNumDefault = modeType.getEmailAfterCallNumDefault();
        boolean emailAfterCallEnabledDefault = modeType.getEmailAfterCallEnabledDefault();
        boolean displayEmailFieldDefault = modeType.getDisplayEmailFieldDefault();
        ESChatCallManager$AutoCallTesterEmailCondition emailConditionDefault = modeType.getEmailConditionDefault();
        boolean switchOn = modeType.getSwitchOn();
        // Throws if the mode's default email condition is null, before any holder is built.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emailConditionDefault, "emailCondition");
        EntryHolder entryHolder = new EntryHolder();
        entryHolder.entry = null;
        entryHolder.modeType = modeType;
        entryHolder.displayConfigFields = displayConfigFields;
        // Field names differ from the defaults they take: interBurstDelay gets the floor-idle
        // duration, interCallTimeout the delay between calls, recordTimeout the floor-granted
        // duration and callNumber the email-after-call number.
        entryHolder.burstsPerCall = voiceBurstPerCallDefault;
        entryHolder.interBurstDelay = floorIdleDurationDefault;
        entryHolder.interCallTimeout = delayBetweenCallsDefault;
        entryHolder.recordTimeout = floorGrantedDurationDefault;
        entryHolder.startupDelay = startDelayDefault;
        entryHolder.callNumber = emailAfterCallNumDefault;
        entryHolder.emailEnabled = emailAfterCallEnabledDefault;
        entryHolder.displayEmailField = displayEmailFieldDefault;
        entryHolder.emailCondition = emailConditionDefault;
        entryHolder.switchOn = switchOn;
        Debugger.i("ACTVM", "updateIfCustom modeType=" + modeType);
        if (modeType == ModeType.CUSTOM) {
            AutoCallTesterConfig autoCallTesterConfig = getAutoCallTesterConfig();
            // The core values are read at call time, so a holder built while unbound keeps the
            // mode defaults.
            if (autoCallTesterConfig != null) {
                entryHolder.recordTimeout = autoCallTesterConfig.recordTimeout;
                entryHolder.interCallTimeout = autoCallTesterConfig.interCallTimeout;
                entryHolder.burstsPerCall = autoCallTesterConfig.burstsPerCall;
                entryHolder.startupDelay = autoCallTesterConfig.startupDelay;
                entryHolder.interBurstDelay = autoCallTesterConfig.interBurstDelay;
            } else {
                Debugger.i("ACTVM", "updateDataIfCustom: act config null");
            }
        }
        return entryHolder;
    }

    /**
     * Static, taking the view model explicitly. DISABLED is posted first, so observers of
     * autoCallStateLive see it even when the service is unbound.
     */
    public static void disableAutoCall(AutoCallTesterViewModel autoCallTesterViewModel) {
        AutoCallState autoCallState = null;
        autoCallTesterViewModel.autoCallStateLive.postValue(AutoCallState.DISABLED);
        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager eSChatManager = binder.service.chatManager;
                if (eSChatManager != null) {
                    autoCallState = eSChatManager.callManager.callBridge.requestQueue.state;
                }
            }
        }
        // autoCallState is null when unbound or without a chat manager; then the condition passes,
        // but the second lookup finds nothing and no task is queued. A core already in DISABLED
        // gets no toggle task.
        if (autoCallState != AutoCallState.DISABLED && ServiceBinder.bound) {
            ChatServiceBinder binder2 = ServiceBinder.service;
            if (binder2 != null) {
                ESChatManager eSChatManager2 = binder2.service.chatManager;
                if (eSChatManager2 != null) {
                    CallManager callManager = eSChatManager2.callManager.callBridge;
                    // The toggle runs on the call manager's context executor rather than on the
                    // caller's thread.
                    callManager.context.execute(new AutoCallToggleTask(callManager, 0));
                }
            }
        }
        ActiveCall activeCall = autoCallTesterViewModel.callManager;
        if (activeCall != null) {
            activeCall.setPriority(2);
        }
    }

    /**
     * Moves the group entry from the old holder to the new one, so only the active holder carries
     * it. Example: with DEFAULT active and entry G, setActiveMode(CUSTOM) leaves the default
     * holder's entry null, gives CUSTOM entry G and posts the custom holder. Picking the same mode
     * puts G back and reposts it.
     */
    public final void setActiveMode(ModeType modeType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modeType, "activeModeIndicated");
        EntryHolder entryHolder = this.activeConfig;
        GroupList.Entry entry = entryHolder.entry;
        entryHolder.entry = null;
        switch (modeType) {
            case DEFAULT:
                this.activeConfig = this.defaultModeConfig;
                break;
            case HISTORY:
                this.activeConfig = this.historyModeConfig;
                break;
            case RECORDING:
                this.activeConfig = this.recordingModeConfig;
                break;
            case CUSTOM:
                this.activeConfig = this.customModeConfig;
                break;
            default:
                // Reached only for a ModeType constant beyond the four handled.
                throw new NoWhenBranchMatchedException();
        }
        EntryHolder entryHolder2 = this.activeConfig;
        entryHolder2.entry = entry;
        // postValue delivers on the main thread later; if several posts land before delivery,
        // observers see only the last.
        this.activeConfigLive.postValue(entryHolder2);
    }

    /**
     * The three jobs run in viewModelScope, so they end when the view model is cleared;
     * observerJobs only keeps them.
     */
    public final void setCoreObservers() {
        if (!this.observersStarted) {
            this.observerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActVm$setCoreObservers$1(this, null)));
            this.observerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActVm$setCoreObservers$2(this, null)));
            this.observerJobs.add(kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ActVm$setCoreObservers$3(this, null)));
            this.observersStarted = true;
        }
    }
}
