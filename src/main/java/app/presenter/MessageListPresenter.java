package app.presenter;

import app.messaging.state.ChatMessageMetaData;

/**
 * A message list screen that opens the message the user picks (the D-pad message list: a click on
 * a row hands it the row's message).
 */
public interface MessageListPresenter {
    void messageClicked(ChatMessageMetaData message);
}
