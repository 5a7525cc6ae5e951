/*
 * Holds one registered callback as a value object: the connection state it waits for, the block to
 * run, a caller-chosen id and a priority. Because equality covers all four fields, a list's
 * contains check can spot a re-registration with identical fields as a duplicate.
 */
package app.injection;

import kotlin.jvm.internal.Intrinsics;
import com.milalia.eptt.android.ESChatServiceConnection$Callback$Type;
import kotlin.jvm.functions.Function0;

// A block registered to run when the service connection reaches the given state.
public final class CallbackEntry {

    public final ESChatServiceConnection$Callback$Type type;
    public final Function0 block;
    public final int id;
    public final int priority;

    /**
     * Only type is null-checked here; block, id and priority are stored exactly as given.
     */
    public CallbackEntry(ESChatServiceConnection$Callback$Type type, Function0 block, int id, int priority) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.block = block;
        this.id = id;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CallbackEntry)) {
            return false;
        } else {
            CallbackEntry entry = (CallbackEntry) other;
            if (this.type != entry.type) {
                return false;
            } else if (!Intrinsics.areEqual(this.block, entry.block)) {
                return false;
            } else if (this.id != entry.id) {
                return false;
            } else {
                return this.priority == entry.priority;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.type.hashCode() * 31;
        result = (this.block.hashCode() + result) * 31;
        result = TextHelpers.hashStepInt(this.id, result, 31);
        return Integer.hashCode(this.priority) + result;
    }

    @Override
    public final String toString() {
        return "Callback(type=" + this.type + ", block=" + this.block + ", id=" + this.id + ", priority=" + this.priority + ")";
    }
}
