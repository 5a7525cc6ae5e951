package com.milalia.eptt.android.common.sonim;

import android.content.Context;

import com.milalia.eptt.jcommon.Debugger;

/**
 * The Sonim PTT call hook of one UI call class: while a PTT call is in progress the side key
 * events are captured for it (CallEventDispatcher.stateChange sets and clears the flag).
 */
public final class SonimPttCall {
    public final Context context;
    /** Canonical name of the UI call class the hook belongs to. */
    public final String uiCallClassName;
    public boolean pttCallInProgress;

    public SonimPttCall(Context context, String uiCallClassName) {
        this.context = context;
        this.uiCallClassName = uiCallClassName;
    }

    public void setPttCallInProgress(boolean inProgress) {
        Debugger.i("SPC", "setPttCallInProgress " + inProgress);
        this.pttCallInProgress = inProgress;
    }
}
