/*
 * Deletes one chat message as a no-argument Kotlin function. It launches the fragment's delete
 * coroutine in its lifecycle scope and removes the row from the adapter at once, without waiting
 * for that coroutine. It then shows a short snackbar, or only logs when the fragment has no
 * context.
 */
package com.milalia.eptt.android.fragment;

import androidx.lifecycle.LifecycleOwnerKt;

import app.binding.RecyclerBinding2;

import com.google.android.material.snackbar.Snackbar;

import com.milalia.eptt.android.adapter.MessageListAdapter;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import app.messaging.state.ChatMessageMetaData;

public final class DeleteMessageAction implements kotlin.jvm.functions.Function0 {
    public final BaseMessageListFragment fragment;
    public final int position;
    public final ChatMessageMetaData message;

    public DeleteMessageAction(BaseMessageListFragment fragment, int position, ChatMessageMetaData message) {
        this.fragment = fragment;
        this.position = position;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        BaseMessageListFragment fragment = this.fragment;
        ChatMessageMetaData message;
        kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BaseMessageListFragment$deleteMessageItem$1$1(fragment, message = this.message, null));
        MessageListAdapter messageListAdapter = fragment.getMessageListAdapter();
        int position = this.position;
        // -1 means there is no adapter position. A stale position at or beyond the current size is
        // also skipped, e.g. 5 in a list of 5 items, so the list is never indexed out of range.
        if (position != -1) {
            ArrayList items = messageListAdapter.items;
            if (position < items.size()) {
                items.remove(position);
                messageListAdapter.notifyItemRangeRemoved(position, 1);
            }
        }
        // getString needs an attached context, so without one the snackbar is skipped and the
        // message id and position are logged; -1 is Snackbar.LENGTH_SHORT.
        if (fragment.getContext() != null) {
            RecyclerBinding2 messageBinding = fragment.getMessageBinding();
            String text = fragment.getString(2131886492);
            Snackbar.make(messageBinding.coordinatorRoot, text, -1).show();
        } else {
            Debugger.w("BMESFR", "deleteMessageItem skip snackbar mid=" + message.messageId + " adapterPos=" + position);
        }
        return kotlin.Unit.INSTANCE;
    }
}
