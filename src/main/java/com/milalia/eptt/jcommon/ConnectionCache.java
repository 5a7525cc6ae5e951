package com.milalia.eptt.jcommon;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connections kept for reuse, by address. A network change drops them all
 * (CallNetworkListener.onNetworkChange) so later requests use the new network.
 */
public final class ConnectionCache {
    public static final Map<String, Object> entries = new ConcurrentHashMap<>();

    private ConnectionCache() {
    }
}
