/*
 * Keeps the owning PhoneStateHandler and a held flag that starts true. The static helper releases
 * a wake lock passed as an Object, if it is non-null and held.
 */
package com.milalia.eptt.android.service;

import android.os.PowerManager;

import com.milalia.eptt.jcommon.Callback;
import com.milalia.eptt.jcommon.Debugger;

public final class WakeLockReleaser implements Callback {
    public final PhoneStateHandler owner;
    public boolean held = true;

    public WakeLockReleaser(PhoneStateHandler owner) {
        this.owner = owner;
    }

    public static void releaseWakeLock(Object obj) {
        if (obj != null && ((PowerManager.WakeLock) obj).isHeld()) {
            Debugger.i("SNM", "Release wakeLock " + obj);
            ((PowerManager.WakeLock) obj).release();
        }
    }
}
