/*
 * List-manager event carrying a single integer result code; equals, hashCode and toString use only
 * that code.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ListManagerEvent;

import app.util.StringUtils;

public final class ResultEvent extends ListManagerEvent {
    public final int result;

    public ResultEvent(int result) {
        super(null);
        this.result = result;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResultEvent)) {
            return false;
        }
        return this.result == ((ResultEvent) obj).result;
    }

    public int hashCode() {
        // The hash is the result code itself, so a result of -1 hashes to -1.
        return Integer.valueOf(this.result).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("Result(result=");
        return StringUtils.appendAndClose(builder, this.result, ")");
    }
}
