package app.messaging.state;

/**
 * An event for the message repository's actor (message sent, delivered, updated, list cleared,
 * ...). The subclasses carry the data; the actor hands them on one after another.
 */
public abstract class MessageEvent {
}
