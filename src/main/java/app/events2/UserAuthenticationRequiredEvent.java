/*
 * Value event asking for user authentication, carrying a required url and a method string;
 * equality compares url first, then method, and the hash combines them in the same order.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import kotlin.jvm.internal.Intrinsics;

public final class UserAuthenticationRequiredEvent extends ESChatEvent {
    public final String method;
    public final String url;

    public UserAuthenticationRequiredEvent(String url, String method) {
        super(null);
        // Only url is checked for null here; method is stored as given.
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.method = method;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserAuthenticationRequiredEvent)) {
            return false;
        }
        UserAuthenticationRequiredEvent userAuthenticationRequiredEvent = (UserAuthenticationRequiredEvent) obj;
        if (!Intrinsics.areEqual(this.url, userAuthenticationRequiredEvent.url)) {
            return false;
        }
        return Intrinsics.areEqual(this.method, userAuthenticationRequiredEvent.method);
    }

    public int hashCode() {
        // The url hash is multiplied by 31 and the method hash added, so swapping the two strings
        // gives a different hash.
        return this.method.hashCode() + (this.url.hashCode() * 31);
    }

    public String toString() {
        return "UserAuthenticationRequired(url=" + this.url + ", method=" + this.method + ")";
    }
}
