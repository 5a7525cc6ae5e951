package app.call;

/**
 * The transport's link back to the call manager (PacketSender.configListener): the call manager
 * sets it on its transport when it is built.
 */
public final class AudioPathHolder {
    public final CallManager callManager;

    public AudioPathHolder(CallManager callManager) {
        this.callManager = callManager;
    }
}
