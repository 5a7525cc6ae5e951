/*
 * Tracks whether a fatal-crash report is pending and manages the report's lifetime. fatalState is
 * a state flow, starting at NoFatalState, that screens collect and setFatalCrashState updates. At
 * start-up, via check or onCreateFinished, cacheAppVersionCode compares the installed version code
 * with the saved one; on an upgrade it deletes the old report and re-enables the report prompt.
 * Deleting and emailing run as coroutines in appScope, deletion on the IO dispatcher, so those
 * methods return before the work ends. triggerFatalError logs a crash event and then throws.
 */
package com.milalia.eptt.android.domain;

import android.content.Context;

import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;


import app.events.FlowFactory;

import logging.LogUtil;

import app.util4.AppUtils;


import app.dispatch.Dispatcher;

import app.core.CrashReport;
import app.core.EventLogger;
import usecases.NoFatalState;
import app.core.SendFatalReport;

import app.wrapper2.TypedWrapper;

public final class FatalCrashUseCase {

    public final Context context;
    public final Dispatcher dispatcher;
    public final EmailSupportUseCase emailSupportUseCase;
    public final kotlinx.coroutines.CoroutineScope appScope;
    public final EventLogger eventLoggerUseCase;
    
    /**
     * Only ever set to true here, so once an upgrade is seen it stays true for the life of the
     * instance.
     */
    public boolean upgraded;
    
    public final kotlinx.coroutines.flow.MutableStateFlow fatalState;

    public FatalCrashUseCase(
            Context cxt,
            Dispatcher dispatcher,
            EmailSupportUseCase emailSupportUsc,
            kotlinx.coroutines.CoroutineScope appScope,
            EventLogger eventLoggerUseCase
    ) {
        this.context = cxt;
        this.dispatcher = dispatcher;
        this.emailSupportUseCase = emailSupportUsc;
        this.appScope = appScope;
        this.eventLoggerUseCase = eventLoggerUseCase;
        fatalState = FlowFactory.createStateFlow(NoFatalState.INSTANCE);
    }
    
    /**
     * Stores the current version code; on an upgrade the old fatal report is deleted.
     */
    public final void cacheAppVersionCode() {
        Debugger.i("FCUC", "cacheAppVersionCode");
        Context mAppCtx = this.context;
        int de = (int) TypedWrapper.getVersionCode(mAppCtx, true);
        int bd = AppUtils.getIntPref(0, mAppCtx, "APP_VERSION_CODE");
        // The comparison uses the saved code read before the new one is written. For example,
        // saved 41 and installed 42 counts as an upgrade; with no saved value the default 0 makes
        // any positive code count too.
        if (de > bd) {
            upgraded = true;
            deleteFatalFile("App driven -> Delete old fatal on upgrade");
            saveFatalReportPromptStatus(mAppCtx, true);
        }
        int cde = (int) TypedWrapper.getVersionCode(mAppCtx, true);
        // Only codes of 0 or more are saved; a negative code leaves the previous preference in
        // place.
        Integer cde2 = cde > -1 ? Integer.valueOf(cde) : null;
        if (cde2 != null) {
            int appVersionCode = cde2.intValue();
            LogUtil.log("FCUC", "saveAppVersionCode appVersionCode=" + appVersionCode);
            AppUtils.setIntPref(appVersionCode, mAppCtx, "APP_VERSION_CODE");
        }
        LogUtil.log("FCUC", "cacheAppVersionCode appUpGrade=" + upgraded + " currentVersionCode=" + de + " cachedVersionCode=" + bd);
    }
    
    /** The start-up check of the activity: the version code (an upgrade drops the old report). */
    public final void check() {
        cacheAppVersionCode();
    }

    /** The fatal-crash state as the screens collect it. */
    public final kotlinx.coroutines.flow.MutableStateFlow getEvents() {
        return fatalState;
    }

    public final void deleteFatalFile(String reason) {
        Debugger.i("FCUC", "deleteFatalFile reason:" + reason);
        dispatcher.getClass();
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        FatalCrashUseCase$deleteFatalFile$1 operation = new FatalCrashUseCase$deleteFatalFile$1(this, null);
        // Launched in appScope, so the deletion outlives the caller and finishes after this method
        // returns.
        kotlinx.coroutines.BuildersKt.launch(appScope, ioDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, operation);
    }
    
    public final void deleteFatalCrashFile() {
        StringBuilder sb = new StringBuilder();
        sb.append("deleteFatalCrashFile fileDeleted");
        Debugger.i("FCUC", sb.toString());
        // Acts only while a report is pending; the state is reset before the deletion is launched,
        // so collectors see NoFatalState at once.
        if (fatalState.getValue() instanceof SendFatalReport) {
            Debugger.i("FCUC", "deleteFatalCrashFile deleting fatal file");
            setFatalCrashState(NoFatalState.INSTANCE);
            deleteFatalFile("App driven -> Fatal report shared");
        }
    }
    
    public final void sendFatalCrashForSupport(CrashReport fatalState) {
        Debugger.i("FCUC", "sendFatalCrashForSupport fatalState=" + fatalState);
        // The parameter shadows the field; states other than SendFatalReport are only logged and
        // send nothing.
        if (fatalState instanceof SendFatalReport) {
            FatalCrashUseCase$emailFatalCrashReport$1 operation = new FatalCrashUseCase$emailFatalCrashReport$1(this, fatalState, null);
            kotlinx.coroutines.BuildersKt.launch(appScope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, operation);
        }
    }
    
    public final void triggerFatalError(String message) {
        try {
            String msg = message;
            // A null message becomes "Fatal Error" in both the logged event and the thrown
            // exception.
            if (message == null) {
                msg = "Fatal Error";
            }
            eventLoggerUseCase.getClass();
            PlatformLog.event("CRASH EXCEPTION=" + msg);
            if (message == null) {
                message = "Fatal Error";
            }
            // The checked Exception is caught and rethrown unwrapped, so callers receive
            // java.lang.Exception without a throws clause; the method never returns normally.
            throw new Exception(message);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }
    
    public final void saveFatalReportPromptStatus(Context context, boolean promptStatus) {
        LogUtil.log("FCUC", "saveFatalReportPromptStatus promptStatus=" + promptStatus);
        // Stored under the SEND_FATAL_REPORT preference key; cacheAppVersionCode writes true here
        // on each upgrade.
        AppUtils.setBooleanPref(context, "SEND_FATAL_REPORT", promptStatus);
    }
    
    public final void setFatalCrashState(CrashReport fatalState) {
        Debugger.i("FCUC", "setFatalCrashState fatalCrashState=" + fatalState);
        this.fatalState.setValue(fatalState);
    }
    
    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // T is erased, so the cast is not checked and the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw before the call.
        throw (T) th;
    }
    

    /**
     * The service session stopped (a StoppedEvent reached the screen's collector). The crash state
     * itself is carried by fatalState, so the stop is only recorded here.
     */
    public final void onStopped() {
        // Only logs the current state; nothing else changes on stop.
        Debugger.i("FCUC", "onStopped fatalState=" + fatalState.getValue());
    }

    /** The activity finished onCreate: its start-up check runs (check()). */
    public final void onCreateFinished() {
        check();
    }
}
