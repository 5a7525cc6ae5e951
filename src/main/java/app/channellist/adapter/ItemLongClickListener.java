/*
 * Long-press handler for a message row: it records the message and its row position as the
 * adapter's pending message and shows the row as pressed.
 */
package app.channellist.adapter;

import android.view.View;

import app.messaging.state.ChatMessageMetaData;
import com.milalia.eptt.android.adapter.MessageListAdapter;
import app.state.MessageSlot;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final ChatMessageMetaData item;
    public final MessageListAdapter adapter;
    public final int position;

    public ItemLongClickListener(final MessageListAdapter adapter, final ChatMessageMetaData item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View view) {
        final MessageSlot slot = new MessageSlot(position, item);
        adapter.pendingMessage = slot;

        view.setPressed(true);
        // Returning false leaves the long press unconsumed, so the view can go on to its own
        // long-click handling.
        return false;
    }
}
