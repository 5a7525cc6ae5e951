package com.milalia.eptt.android.common;

public class ConversationKey {
    /**
     * Defaults: gid -1, memberIds null, cid 0.
     */
    public int gid = -1;
    public int[] memberIds = null;
    public long cid;

    /** The group of a group conversation (gid, -1 for none), as the message list reads it. */
    public int getGroupId() {
        return gid;
    }

    /** The conversation (context) id: cid. */
    public long getContextId() {
        return cid;
    }
}
