/*
 * Immutable page of new message ids for one context, plus a flag telling whether more pages
 * follow. Equality, hash and string form use all three fields. HashCode and toString go through
 * java.util.Arrays, so the id values feed the hash and appear in the text.
 */
package app.messaging.state;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A paged group of new message ids for a context. If hasMore is true, there are
 * more messages to retrieve. If false, we have reached the end.
 */
public final class NewMessagePage {
    public final long contextId;

    /**
     * The array is stored by reference; a caller that later writes into it changes this page and
     * its hash.
     */
    public final long[] newMessageIds;

    public final boolean hasMore;

    public NewMessagePage(long contextId, @NotNull long[] newMessageIds, boolean hasMore) {
        this.contextId = contextId;
        this.newMessageIds = newMessageIds;
        this.hasMore = hasMore;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NewMessagePage)) {
            return false;
        } else {
            NewMessagePage that = (NewMessagePage)other;
            if (this.contextId != that.contextId) {
                return false;
            } else if (!Intrinsics.areEqual(this.newMessageIds, that.newMessageIds)) {
                return false;
            } else {
                if (this.hasMore != that.hasMore) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public int hashCode() {
        // For contextId 2, ids {5} and hasMore false: Arrays.hashCode({5}) is 31 + 5 = 36, so 2*31
        // + 36 = 98, then 98*31 + 1237 = 4275.
        int result = Long.hashCode(contextId);
        result = result * 31 + Arrays.hashCode(this.newMessageIds);
        result = result * 31 + Boolean.hashCode(hasMore);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        String ids = Arrays.toString(this.newMessageIds);
        // Labelled NewMessage, the same prefix the NewMessages event prints.
        return "NewMessage(contextId=" + this.contextId + ", newMessageIds=" + ids + ", hasMore=" + this.hasMore + ")";
    }
}
