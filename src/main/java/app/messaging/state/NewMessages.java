/*
 * MessageEvent carrying a batch of new Message2 values in an ArrayList. Equality and hashing
 * delegate to the list, so they depend on element order and on each message's equals.
 */
package app.messaging.state;

import com.milalia.eptt.android.common.Message2;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Event carrying newly arrived messages.
 *
 * @property newMessages new chat messages to update.
 */
public final class NewMessages extends MessageEvent {
    public final ArrayList<Message2> newMessages;

    /**
     * Stores the given ArrayList itself; overload resolution picks this constructor for ArrayList
     * arguments, so only other List types get copied.
     */
    public NewMessages(@NotNull ArrayList<Message2> newMessages) {
        super();
        this.newMessages = newMessages;
    }

    /** The pulled messages as any list (kept as a copy in an ArrayList). */
    public NewMessages(@NotNull java.util.List<Message2> newMessages) {
        // A new ArrayList copies the elements, so later changes to the caller's list do not reach
        // the event.
        this(new ArrayList<>(newMessages));
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NewMessages)) {
            return false;
        } else {
            NewMessages that = (NewMessages)other;
            if (!Intrinsics.areEqual(this.newMessages, that.newMessages)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        ArrayList messages = this.newMessages;
        return messages.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "NewMessage(newMessages=" + this.newMessages + ")";
    }
}
