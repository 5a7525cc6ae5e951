/*
 * Binds a message row's status outside the adapter's bind call. onBindViewHolder builds one block
 * per row that has a context id, and invoke passes the five captured values with the continuation
 * to bindMessageStatus.
 */
package com.milalia.eptt.android.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.messaging.state.ChatMessageMetaData;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine block MessageListAdapter.onBindViewHolder launches on the fragment scope for a row
 * with a context id: it fills the row's status parts (bindMessageStatus).
 */
public final class BindMessageStatusBlock implements Function2 {
    public final MessageListAdapter adapter;
    /**
     * The conversation and the message have the same type, so swapping them still compiles; keep
     * the order adapter, conversation, contextId, holder, message.
     */
    public final ChatMessageMetaData conversation;
    public final long contextId;
    public final RecyclerView.ViewHolder holder;
    public final ChatMessageMetaData message;

    public BindMessageStatusBlock(MessageListAdapter adapter, ChatMessageMetaData conversation, long contextId,
                                  RecyclerView.ViewHolder holder, ChatMessageMetaData message) {
        this.adapter = adapter;
        this.conversation = conversation;
        this.contextId = contextId;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is dropped and the continuation is cast, so the caller must pass a
        // Continuation as the second argument.
        return MessageListAdapterOnBindViewHolderKt.bindMessageStatus(this.adapter, this.conversation, this.contextId,
                this.holder, this.message, (Continuation) continuation);
    }
}
