/*
 * Value event naming one supported feature by integer code; equals, hashCode and toString use only
 * that code.
 */
package app.events2;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;

import app.util.StringUtils;

public final class FeatureSupportedEvent extends ESChatEvent {
    public final int feature;

    public FeatureSupportedEvent(int feature) {
        super(null);
        this.feature = feature;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureSupportedEvent)) {
            return false;
        }
        return this.feature == ((FeatureSupportedEvent) obj).feature;
    }

    public int hashCode() {
        // Integer.valueOf(n).hashCode() is n itself, so feature 7 hashes to 7.
        return Integer.valueOf(this.feature).hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("FeatureSupported(feature=");
        return StringUtils.appendAndClose(builder, this.feature, ")");
    }
}
