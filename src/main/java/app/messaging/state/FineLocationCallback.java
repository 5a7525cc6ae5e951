package app.messaging.state;

/**
 * The message contact use case as the view models and their factories hold it; it has no members
 * of its own and only adds a type. {@link MessageRecipientMapper} implements it, and users cast to
 * that for the mapping calls.
 */
public interface FineLocationCallback {
}
