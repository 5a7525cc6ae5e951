package notification;

/**
 * An external (front) display of the device that mirrors the PTT call state and new messages.
 * The service notification feeds it while a call runs and when a message arrives.
 */
public interface ExtDisplayListener {
    void onUpdatePttCall(int callState, String callTitle, boolean emergency, boolean emergencyInitiator);

    void onNewMessage(String message);
}
