package sorting;

import app.contacts.ChannelItem2;
import app.injection.CallbackEntry;

import java.util.Comparator;

/**
 * The ordering the service connection runs its registered callbacks in (kind 13): by priority,
 * lowest first, so a callback registered with Integer.MAX_VALUE runs after those registered with
 * 0. Entries of equal priority keep their registration order (the sort is stable).
 * Kind 14 is the order a sorting channel list adapter shows its channels in: by name, ignoring
 * case, as the channel list falls back to when the user's own order is reset.
 */
public final class SortComparator implements Comparator<Object> {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 14:
                return ((ChannelItem2) first).entry.name.compareToIgnoreCase(((ChannelItem2) second).entry.name);
            case 13:
            default:
                return Integer.compare(((CallbackEntry) first).priority, ((CallbackEntry) second).priority);
        }
    }
}
