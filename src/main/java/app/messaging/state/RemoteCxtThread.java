/*
 * Immutable pair of booleans about remote and local context threads, compared, hashed and printed
 * from both flags.
 */
package app.messaging.state;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Remote context thread flags.
 *
 * @property remoteCxt if from remote context.
 * @property localRemoteCxt if both local and remote context threads exist.
 */
public final class RemoteCxtThread {

    public final boolean remoteCxt;

    public final boolean localRemoteCxt;

    public RemoteCxtThread(boolean remoteCxt, boolean localRemoteCxt) {
        this.remoteCxt = remoteCxt;
        this.localRemoteCxt = localRemoteCxt;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RemoteCxtThread)) {
            return false;
        }
        // Reached only for another RemoteCxtThread, because the earlier branches return.
        RemoteCxtThread that = (RemoteCxtThread)other;
        if (this.remoteCxt != that.remoteCxt) {
            return false;
        } else {
            if (this.localRemoteCxt != that.localRemoteCxt) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the four flag combinations
        // hash to distinct values. For remoteCxt true and localRemoteCxt false the result is
        // 1231*31 + 1237 = 39398.
        int result = Boolean.hashCode(this.remoteCxt);
        result = result * 31 + Boolean.hashCode(this.localRemoteCxt);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "RemoteCxtThread(remoteCxt=" + this.remoteCxt + ", localRemoteCxt=" + this.localRemoteCxt + ")";
    }
}
