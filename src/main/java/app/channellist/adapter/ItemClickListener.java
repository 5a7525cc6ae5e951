/*
 * Callback receiving the metadata of a clicked chat message.
 */
package app.channellist.adapter;

import app.messaging.state.ChatMessageMetaData;

public interface ItemClickListener {

    void onItemClicked(ChatMessageMetaData message);
}
