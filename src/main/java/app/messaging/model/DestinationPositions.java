/*
 * Fixed lookup from five destinations to the indices 0 through 4, built once at class
 * initialization.
 */
package app.messaging.model;

import com.milalia.eptt.android.util.messaging.MessagingDestination;

import kotlin.Pair;

/**
 * Maps each messaging destination to its position index.
 */
public abstract class DestinationPositions {

    public static final java.util.Map<MessagingDestination, Integer> positions;

    static {
        // The order of these pairs sets the indices. A destination missing from this list has no
        // entry, so a get on it returns null rather than an index.
        Pair[] pairs = new Pair[] {
                new Pair<>(MessagingDestination.CONTACT_LIST, 0),
                new Pair<>(MessagingDestination.GROUP_CHANNEL_LIST, 1),
                new Pair<>(MessagingDestination.MESSAGE_LIST, 2),
                new Pair<>(MessagingDestination.MAP_LIST, 3),
                new Pair<>(MessagingDestination.RECENT_LIST, 4)};
        positions = kotlin.collections.MapsKt.mapOf(pairs);
    }
}
