package poll;

/**
 * State of the list poller (app.wrapper2.CallStateMachine): stopped, started but offline (no
 * registration), idle (waiting for the next poll) or synchronising a list with the server.
 */
public enum CallState2 {
    STOPPED,
    OFFLINE,
    IDLE,
    LIST_SYNC
}
