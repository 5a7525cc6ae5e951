package callstate;

/**
 * Phase of a call's processor (CallController): idle, trying (call setup sent), ringing, mobile
 * terminated setup, connected, then cancel, bye or stopped on the way out, and offline while the
 * service is unreachable. Each state object of the processor answers its phase through getState().
 * The code also names this CallPhase, CallState and CallStatus; this is the one class.
 */
public enum CallStateName {
    IDLE,
    TRYING,
    RINGING,
    MT_SETUP,
    CONNECTED,
    CANCEL,
    BYE,
    STOPPED,
    OFFLINE
}
