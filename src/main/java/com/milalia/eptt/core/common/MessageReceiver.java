package com.milalia.eptt.core.common;

/** Where a message goes: a user or a group, by id and name. */
public class MessageReceiver implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    public int uid;
    public String name;

    public MessageReceiver(int uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    @Override
    public String toString() {
        return "MessageReceiver{uid=" + uid + "}";
    }
}
