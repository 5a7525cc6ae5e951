package com.milalia.eptt.android.sdklisteners.event;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.annotation.Keep;

@Keep
public abstract class ESChatEvent {

    /**
     * The marker argument is not stored, and the event holds no state.
     */
    public ESChatEvent(DefaultConstructorMarker marker) {
        this();
    }

    private ESChatEvent() {}

    /** The group this event is about; null for events that name no group. */
    public String getPrimaryGroupId() {
        return null;
    }

    /** Whether this event subscribes to its group or leaves it; null for events that are neither. */
    public EschatEventType getType() {
        return null;
    }

    /** A group was subscribed to or left. */
    public static final class GroupEvent extends ESChatEvent {
        private final String gid;
        private final EschatEventType type;

        public GroupEvent(String gid, EschatEventType type) {
            super(null);
            this.gid = gid;
            this.type = type;
        }

        public String getGid() {
            return gid;
        }

        /** The entry key when the group is registered: the group id. */
        public String getId() {
            return gid;
        }

        @Override
        public String getPrimaryGroupId() {
            return gid;
        }

        @Override
        public EschatEventType getType() {
            return type;
        }

        public String toString() {
            return "GroupEvent(gid=" + gid + ", type=" + type + ")";
        }
    }
}
