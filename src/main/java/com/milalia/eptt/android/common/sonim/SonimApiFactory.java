package com.milalia.eptt.android.common.sonim;

import android.content.Context;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Entry point to the Sonim device PTT API (CallEventDispatcher.initSonim). The vendor API is
 * looked up by name, as ExtDisplayNotifier does, so the service still starts on devices without
 * it: PTT call support means the vendor's PTT manager class is present.
 */
public final class SonimApiFactory {
    /** The vendor PTT manager class (the one ExtDisplayNotifier loads). */
    static final String PTT_MANAGER_CLASS = "com.sonim.pttapi.PTTManager";

    public final Context context;

    public SonimApiFactory(Context context) {
        this.context = context;
    }

    public boolean isSonimPttCallSupported() {
        try {
            Class.forName(PTT_MANAGER_CLASS);
            return true;
        } catch (ClassNotFoundException ex) {
            Debugger.i("SAF", "isSonimPttCallSupported: " + PTT_MANAGER_CLASS + " not found");
            return false;
        }
    }

    /** The PTT call hook for the given UI call class (its canonical name). */
    public SonimPttCall getSonimPttCall(String uiCallClassName) {
        return new SonimPttCall(context, uiCallClassName);
    }
}
