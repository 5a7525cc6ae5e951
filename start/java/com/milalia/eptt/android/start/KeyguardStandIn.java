// Stand-in for the device's keyguard as Android has it where Robolectric's differs: Android's
// KeyguardManager.requestDismissKeyguard takes a null callback (the caller wants no report);
// Robolectric's shadow calls the callback regardless. The map screen asks for the dismissal
// without a callback (orientation/UnlockScreen.kt).
package com.milalia.eptt.android.start;

import android.app.Activity;
import android.app.KeyguardManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowKeyguardManager;

/** Robolectric's keyguard shadow, with Android's handling of a null dismissal callback. */
@Implements(KeyguardManager.class)
public class KeyguardStandIn extends ShadowKeyguardManager {
    @Implementation
    @Override
    protected void requestDismissKeyguard(Activity activity, KeyguardManager.KeyguardDismissCallback callback) {
        if (callback != null) {
            super.requestDismissKeyguard(activity, callback);
        }
    }
}
