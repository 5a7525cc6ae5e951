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
}
