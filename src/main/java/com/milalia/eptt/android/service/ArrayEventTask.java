/*
 * Carries a message batch, an id array and a flag to a listener. run() builds a
 * ContextThreadUpdate from the batch's conversation id, the ids and the flag, and hands it to
 * dispatchEvent.
 */
package com.milalia.eptt.android.service;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;

import app.events2.ContextThreadUpdate;
import app.data.messages.ConversationBatch;

/**
 * Updates the message thread view by sending a {@link ContextThreadUpdate} event.
 */
public final class ArrayEventTask implements java.lang.Runnable {
    public final ConversationBatch source;
    public final MessageManagerEventListener listener;
    public final long[] ids;
    public final boolean flag;

    public ArrayEventTask(MessageManagerEventListener listener, ConversationBatch source, long[] ids, boolean flag) {
      this.listener = listener;
      this.source = source;
      // The array is stored as given, not copied, so later writes by the caller show up in the
      // event.
      this.ids = ids;
      this.flag = flag;
    }

    @Override
    public final void run() {
      // The conversation id is read when run() executes, not when the task is built.
      long convId = source.conversationId;
      listener.dispatchEvent(new ContextThreadUpdate(convId, ids, flag));
    }
  }
