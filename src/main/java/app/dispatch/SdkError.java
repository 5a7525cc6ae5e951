/*
 * An error value carrying one integer code, compared and hashed by that code alone; the event
 * collector creates one for each call-manager error it shows.
 */
package app.dispatch;

import app.util.StringUtils;

public final class SdkError extends UiError {

    public final int code;

    public SdkError(int i) {
        this.code = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SdkError) && this.code == ((SdkError) obj).code;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so code 12 hashes to 12.
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        return StringUtils.appendIntAndString(new StringBuilder("SdkError(code="), this.code, ")");
    }
}
