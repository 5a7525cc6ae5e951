package com.milalia.eptt.core.common;

/** A sender or receiver of a message, as the messaging web service names them. */
public class MessageParticipant {
    public int uid;
    public String username;
    public String first;
    public String last;
    public String customer;

    @Override
    public int hashCode() {
        return uid * 31 + (username != null ? username.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessageParticipant)) {
            return false;
        }
        MessageParticipant p = (MessageParticipant) o;
        return uid == p.uid && (username == null ? p.username == null : username.equals(p.username));
    }
}
