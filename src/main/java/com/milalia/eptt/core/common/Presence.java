package com.milalia.eptt.core.common;

/**
 * Presence of a contact or group as the server reports it: 0 unknown, 1 offline, 2 online,
 * 3 do-not-disturb.
 */
public final class Presence {
    public static final int UNKNOWN = 0;
    public static final int OFFLINE = 1;
    public static final int ONLINE = 2;
    public static final int DND = 3;

    private Presence() {
    }

    public static String getName(int presence) {
        switch (presence) {
            case UNKNOWN: return "UNKNOWN";
            case OFFLINE: return "OFFLINE";
            case ONLINE: return "ONLINE";
            case DND: return "DND";
            default: return "PRESENCE_" + presence;
        }
    }
}
