/*
 * Reacts to values from a coroutine flow in one of three ways chosen by kind: kind 0 reads
 * call-manager events for a PttActivity2 host, kind 1 reads drawer open/closed booleans for a
 * PttActivity2 host, and any other kind reads Unit ticks for a PttAppBase host. The host is cast
 * to the type its branch needs, so pairing a kind with the wrong host, or a value with the wrong
 * type, fails with ClassCastException at the first emit. Each branch returns Unit at once and
 * hands slower work to coroutines it launches.
 */
package com.milalia.eptt.android;

import kotlin.jvm.internal.Intrinsics;

import android.content.ContextWrapper;

import androidx.lifecycle.LifecycleOwnerKt;

import com.milalia.eptt.android.domain.CommonUseCase$ReconnectionEnum;
import com.milalia.eptt.android.sdklisteners.event.CallManagerEvent;
import com.milalia.eptt.jcommon.Debugger;

import app.core.CommonUseCase;

import app.events2.CallStartedEvent;
import app.events2.GroupCallCanceled;

import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.ui.snackbar.DisconnectedErrorSnackBarType;

import app.util.StringUtils;

/**
 * Flow collector shared by the PTT activity and the application; the kind selects which
 * event stream is handled.
 */
public final class PttEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    /**
     * Fixed at construction; emit switches on it for every value, so one instance only ever
     * handles one stream.
     */
    public final int kind;
    public final ContextWrapper host;

    public PttEventCollector(ContextWrapper host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        int i = this.kind;
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        ContextWrapper contextWrapper = this.host;
        switch (i) {
            case 0:
                PttActivity2 this$0 = (PttActivity2) contextWrapper;
                CallManagerEvent ev = (CallManagerEvent) obj;
                // A started call dismisses the emergency snackbar; event types other than these
                // two are ignored.
                if (ev instanceof CallStartedEvent) {
                    PttActivity2.dismissEmergencySnackBar(this$0);
                }
                else if (ev instanceof GroupCallCanceled) {
                    GroupCallCanceled ev1 = (GroupCallCanceled) ev;
                    Debugger.i("PTT", "initEmergencySnackbarHandler GroupCallCanceled CER=" + ev1.reason);
                    // The cancel reason is checked with isAllowedToStart first; when it passes,
                    // the offline emergency snackbar is shown and the retry branch is not
                    // considered.
                    if (this$0.getCommonUseCase().isAllowedToStart(ev1.reason, true)) {
                        this$0.showNwOffLineEmgSnackBar();
                    }
                    else if (ev1.reason == 3 && ev1.emergencyAutoRetry && this$0.getNetworkUseCase().getNetworkAvailable()) {
                        BuildersKt.launch(
                                LifecycleOwnerKt.getLifecycleScope(this$0),
                                Dispatchers.getMain(),
                                CoroutineStart.DEFAULT,
                                new PttActivity$showEmgRetrySnackBar$1(null, this$0, true));
                    }
                }
                return unitObject;
            case 1:
                PttActivity2 this$1 = (PttActivity2) contextWrapper;
                boolean isOpen = ((Boolean) obj).booleanValue();
                // The field is updated before the check below, so the launched block sees the new
                // drawer state.
                this$1.drawerOpened = isOpen;
                // Only a closing drawer acts, and only while the current snackbar is a
                // disconnected-error one; opening the drawer just records the state.
                if (!isOpen && this$1.getSnackbarUtil().getState().snackBarType instanceof DisconnectedErrorSnackBarType) {
                    BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(this$1),
                            Dispatchers.getMain(),
                            CoroutineStart.DEFAULT,
                            new PttActivity$observeDrawerStatus$1$1$1$1(this$1, null));
                }
                return unitObject;
            default:
                kotlin.Unit timeChanged = (kotlin.Unit) obj;
                PttAppBase this$2 = (PttAppBase) contextWrapper;
                CommonUseCase commonUseCase = this$2.sessionManager;
                // sessionManager is read three times and checked each time; if it has not been
                // set, Kotlin's uninitialized-property exception for "common" is thrown and the
                // trailing throw is never reached.
                if (commonUseCase == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("common");
                    throw null;
                }
                // isProvisioned holds the session manager's signedOut field; the reconnect below
                // needs it true and registration false.
                boolean isProvisioned = commonUseCase.signedOut;
                CommonUseCase commonUseCase2 = this$2.sessionManager;
                if (commonUseCase2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("common");
                    throw null;
                }
                boolean regd = CommonUseCase.isRegistered();
                StringUtils.infoBooleanMessage("collectTimeChangedEvents collect registered=", regd, " provisioned=", isProvisioned, "PTTAPP");
                if (isProvisioned && !regd) {
                    CommonUseCase commonUseCase3 = this$2.sessionManager;
                    if (commonUseCase3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("common");
                        throw null;
                    }
                    CommonUseCase$ReconnectionEnum reconState = commonUseCase3.getReconnectionType();
                    Debugger.i("PTTAPP", "collectTimeChangedEvents collect canRestartCore=" + reconState);
                    // RECONNECT_SKIP does nothing; every other reconnection type is logged as a
                    // warning and triggers a reconnect.
                    switch (reconState) {
                        case RECONNECT_SKIP:
                            break;
                        default:
                            Debugger.w("PTTAPP", "reconnect: reconState=" + reconState);
                            // A fresh scope with its own SupervisorJob is built for each tick, so
                            // the reconnect is tied to no activity lifecycle and its failure
                            // cancels nothing else; the IO dispatcher passed to launch replaces
                            // Main, so PttAppMain$reconnect$1 runs off the main thread.
                            kotlin.coroutines.CoroutineContext coroutineContext = kotlin.coroutines.CoroutineContext.DefaultImpls.plus(
                                    SupervisorKt.SupervisorJob(null),
                                    Dispatchers.getMain());
                            BuildersKt.launch(
                                    new kotlinx.coroutines.internal.ContextScope(coroutineContext),
                                    Dispatchers.getIO(),
                                    CoroutineStart.DEFAULT,
                                    new PttAppMain$reconnect$1(this$2, reconState, null));
                            break;
                    }
                }
                return unitObject;
        }
    }
}
