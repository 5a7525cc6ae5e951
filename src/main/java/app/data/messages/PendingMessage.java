package app.data.messages;

/**
 * An outgoing message waiting for the server's answer: its temporary id (the send time in
 * milliseconds, which AddOutgoingMessageTask also stores as its mid and timestamp), the conversation
 * it goes to and whether its receivers include a remote contact.
 */
public final class PendingMessage {
    public long messageId;
    public long contextId;
    public boolean toRemoteContact;
}
