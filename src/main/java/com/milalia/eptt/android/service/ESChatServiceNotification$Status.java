package com.milalia.eptt.android.service;

/**
 * Status passed to ServiceNotifier.statusUpdate. onBind reports ERROR when no manager exists.
 */
public enum ESChatServiceNotification$Status {
        NORMAL,
        /**
         * The user is in Do not disturb.
         */
        DND,
        /**
         * The user is in an error state.
         */
        ERROR
    }
