package com.milalia.eptt.android.common;

public class ConversationKey {
    /**
     * Defaults: type -1, members null, id 0.
     */
    public int type = -1;
    public int[] members = null;
    public long id;
}
