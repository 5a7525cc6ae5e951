package app.presenter;

import app.messaging.state.ChatMessageMetaData;

/**
 * Receives message list notifications.
 */
public interface MessageNotifier {
    /**
     * Called with the message a delete was requested for.
     */
    void onMessageDeleteRequested(ChatMessageMetaData message);

    /** Called with the message the context menu marks as read. */
    void markAsRead(ChatMessageMetaData message);

    /** Called with the message row the user clicked. */
    void messageClicked(ChatMessageMetaData message);
}
