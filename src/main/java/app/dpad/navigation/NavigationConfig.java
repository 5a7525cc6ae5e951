/*
 * Immutable value holding five feature flags and a default view id. ESChatNavigationEventHandler's
 * collector compares it by value to tell whether a configuration changed. equals and hashCode both
 * use all six fields, so equal objects hash alike. toString prints them under the label ConfigFks.
 */
package app.dpad.navigation;

import app.injection.TextHelpers;

import app.util.StringUtils;

public final class NavigationConfig {
    public final boolean contact;

    public final boolean channel;

    public final boolean messaging;

    public final boolean recent;

    public final boolean setting;

    public final int defaultView;

    /**
     * The argument order differs from the field order: defaultView comes second, after contact.
     * Positional calls must follow this signature, not the field list.
     */
    public NavigationConfig(boolean contact, int defaultView, boolean channel, boolean messaging, boolean recent, boolean setting) {
        this.contact = contact;
        this.channel = channel;
        this.messaging = messaging;
        this.recent = recent;
        this.setting = setting;
        this.defaultView = defaultView;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationConfig)) {
            return false;
        }
        NavigationConfig navigationConfig = (NavigationConfig) other;
        if (this.contact != navigationConfig.contact) {
            return false;
        }
        if (this.channel != navigationConfig.channel) {
            return false;
        }
        if (this.messaging != navigationConfig.messaging) {
            return false;
        }
        if (this.recent != navigationConfig.recent) {
            return false;
        }
        if (this.setting != navigationConfig.setting) {
            return false;
        }
        return this.defaultView == navigationConfig.defaultView;
    }

    @Override
    public final int hashCode() {
        // Starts from contact's hash times 31 and folds in each later flag through
        // TextHelpers.hashStepBoolean with 31. defaultView's hash is then added last with no
        // multiply after it.
        int result = Boolean.hashCode(contact) * 31;
        result = TextHelpers.hashStepBoolean(result, 31, channel);
        result = TextHelpers.hashStepBoolean(result, 31, messaging);
        result = TextHelpers.hashStepBoolean(result, 31, recent);
        result = TextHelpers.hashStepBoolean(result, 31, setting);

        result = result + Integer.hashCode(defaultView);

        return result;
    }

    @Override
    public final String toString() {
        // The builder, defaultView and the closing parenthesis are passed to
        // StringUtils.appendIntAndString, whose result is returned.
        return StringUtils.appendIntAndString(new StringBuilder("ConfigFks(contact=").append(contact).append(", channel=").append(channel)
                .append(", messaging=").append(messaging).append(", recent=").append(recent).append(", setting=").append(setting)
                .append(", defaultView="), defaultView, ")");
    }
}
