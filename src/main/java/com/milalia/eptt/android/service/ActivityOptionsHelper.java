/*
 * Sets the pending-intent background activity start mode of the given ActivityOptions to allowed
 * and returns what that setter returns.
 */
package com.milalia.eptt.android.service;

import android.app.ActivityOptions;

/**
 * Helper class for {@link ActivityOptions}.
 */
public abstract class ActivityOptionsHelper {

    public static ActivityOptions withBackgroundStartAllowed(ActivityOptions options) {
        return options.setPendingIntentBackgroundActivityStartMode(
            ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
    }

}
