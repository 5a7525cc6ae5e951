/*
 * Maps feature key numbers to names. Each int constant is an index into FEATURE_KEYS, and the slot
 * at that index holds the same name as the constant. getName turns a number back into its name.
 */
package com.milalia.eptt.core.common;

public final class FeatureKey {

    /**
     * Element order is the contract. Slots 5, 6, 8, 15, 16 and 20 hold OBSOLETE and have no int
     * constant. Inserting or removing an element would shift every later name away from its
     * number.
     */
    public static final String[] FEATURE_KEYS = {
        "FK_REPORT_LOCATION",                 /* 0 */
        "FK_SHOW_MAP",                        /* 1 */
        "FK_ALLOW_USER_DEACTIVATE",           /* 2 */
        "FK_ALLOW_LM_CONTACTS",               /* 3 */
        "FK_ALLOW_LM_GROUPS",                 /* 4 */
        "OBSOLETE",
        "OBSOLETE",
        "FK_MESSAGING",                       /* 7 */
        "OBSOLETE",
        "FK_ALLOW_LOCATION_DISABLE",          /* 9 */
        "FK_FORCE_DUTY_MODE",                 /* 10 */
        "FK_SHOW_CONTACTS",                   /* 11 */
        "FK_SHOW_GROUPS",                     /* 12 */
        "FK_SHOW_RECENT",                     /* 13 */
        "FK_SHOW_SETTINGS",                   /* 14 */
        "OBSOLETE",
        "OBSOLETE",
        "FK_ALLOW_REFRESH",                   /* 17 0x11 */
        "FK_ALLOW_DND",                       /* 18 0x12 */
        "FK_LOC_TRACKING_ENABLED",            /* 19 0x13 */
        "OBSOLETE",
        "FK_SEND_DEBUG_LOG",                  /* 21 0x15 */
        "FK_ALLOW_CALL_BLOCK",                /* 22 0x16 */
        "FK_SHOW_CHANNELS",                   /* 23 0x17 */
        "FK_SINGLE_CHANNEL_ISOLATION",        /* 24 0x18 */
        "FK_DEFAULT_CALLEE_AUTO_SELECT",      /* 25 0x19 */
        "FK_REPORT_LOCATION_CALL",            /* 26 0x1a */
        "FK_REPORT_LOCATION_IDLE_PERIODIC",   /* 27 0x1b */
        "FK_ALLOW_GROUP_MESSAGE_BLOCK",       /* 28 0x1c */
        "FK_REQUEST_TO_TALK",                 /* 29 0x1d */
    };

    /**
     * Although deprecated, this key still owns slot 0 of FEATURE_KEYS, so that slot has to stay.
     */
    @Deprecated(since = "3.4.0")
    public static final int FK_REPORT_LOCATION = 0;

    public static final int FK_SHOW_MAP = 1;

    public static final int FK_ALLOW_USER_DEACTIVATE = 2;

    public static final int FK_ALLOW_LM_CONTACTS = 3;
    public static final int FK_ALLOW_LM_GROUPS = 4;
    public static final int FK_MESSAGING = 7;
    public static final int FK_DEFAULT_CALLEE_AUTO_SELECT = 25;
    public static final int FK_SHOW_CHANNELS = 23;
    public static final int FK_ALLOW_LOCATION_DISABLE = 9;
    public static final int FK_REPORT_LOCATION_CALL = 26;
    public static final int FK_REPORT_LOCATION_IDLE_PERIODIC = 27;

    public static final int FK_FORCE_DUTY_MODE = 10;
    public static final int FK_SHOW_CONTACTS = 11;
    public static final int FK_SHOW_GROUPS = 12;
    public static final  int FK_SHOW_RECENT = 13;
    public static final int FK_SHOW_SETTINGS = 14;
    public static final int FK_ALLOW_REFRESH = 17;

    public static final int FK_ALLOW_DND = 18;

    public static final int FK_LOC_TRACKING_ENABLED = 19;

    public static final int FK_SEND_DEBUG_LOG = 21;

    public static final int FK_ALLOW_CALL_BLOCK = 22;

    public static final int FK_SINGLE_CHANNEL_ISOLATION = 24;

    public static final int FK_ALLOW_GROUP_MESSAGE_BLOCK = 28;

    public static final int FK_REQUEST_TO_TALK = 29;

    /**
     * A literal matching FEATURE_KEYS.length, with 30 names at indexes 0 to 29. It is not derived
     * from the array, so adding a key means updating both.
     */
    public static final int NUM_FEATURE_KEYS = 30;

    public static String getName(int fk) {
        // Only the upper bound is checked. For example, getName(30) returns FK_UNKNOWN, getName(5)
        // returns OBSOLETE, and a negative value such as -1 throws ArrayIndexOutOfBoundsException.
        if (fk < FEATURE_KEYS.length) {
            return FEATURE_KEYS[fk];
        } else {
            return "FK_UNKNOWN";
        }
    }
}
