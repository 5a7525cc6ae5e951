package listeners;

import android.view.View;

import app.channellist.adapter.ItemClickListener;
import app.messaging.state.ChatMessageMetaData;
import com.milalia.eptt.android.adapter.MessageListAdapter;

/**
 * A tap on a message row: hands the row's message to the adapter's row-click listener, if one is
 * set. kind is the shared click class's case id (11 for the message list row).
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ChatMessageMetaData item;
    public final int kind;
    public final MessageListAdapter adapter;

    public MessageClickListener(ChatMessageMetaData item, int kind, MessageListAdapter adapter) {
        this.item = item;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClicked(item);
        }
    }
}
