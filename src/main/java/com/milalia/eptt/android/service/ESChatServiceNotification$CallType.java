package com.milalia.eptt.android.service;

/**
 * Kind of PTT call passed to ServiceNotifier.startPttCall.
 */
public enum ESChatServiceNotification$CallType {
        /**
         * The call type is private.
         */
        PRIVATE,
        /**
         * The call type is ad hoc.
         */
        ADHOC,
        /**
         * The call type is group.
         */
        GROUP
    }
