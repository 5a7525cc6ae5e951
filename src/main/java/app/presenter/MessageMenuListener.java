package app.presenter;

import app.messaging.state.ChatMessageMetaData;

/** Told when the message list's context menu item of the message row (the third item) is picked. */
public interface MessageMenuListener {
    void onMessageMenuSelected(ChatMessageMetaData message);
}
