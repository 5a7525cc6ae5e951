package stp;

/**
 * State of a stream transport (app.signaling.Transport): stopped, started but offline (no
 * registration to carry it), idle (online, nothing in transit) or busy (a message in transit).
 */
public enum CallEvent2 {
    STOPPED,
    OFFLINE,
    IDLE,
    BUSY
}
