package events;

import android.content.ContentValues;
import android.os.Handler;

import app.chat.task.DispatchRunnable;
import app.data.messages.DbOperation;
import app.data.messages.MessageDatabase;
import app.data.messages.PendingMessage;
import app.util2.ClassRegistry;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.sdklisteners.event.MessageManagerEvent;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.core.common.Message;
import com.milalia.eptt.core.common.MessageDeliveryStatus;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageStatusMetaData;

import java.util.ArrayList;
import java.util.Arrays;

import messaging.GetMessageListTask;
import messaging.MessagingManager;
import status.State;

/**
 * The message cache's delivery side: the registry of the messaging listeners, and a handler on the
 * manager's looper that their callbacks are posted to, so listeners always run on that thread. It
 * is the messaging manager's state once the cache is bound: the manager's answers go into the
 * cache's database (message lists, status changes) and out to the listeners as messaging events.
 * The same object is the target of the emergency voice callbacks, which go to the manager.
 *
 * The fields are kept as plain objects: their users take each as the type they need (the
 * manager, the cache, the listener registry, the Handler).
 */
public final class EventDispatcher implements State {
    public final Object manager;
    /** The manager under the name the emergency voice callbacks read (TypedWrapper). */
    public final Object chatManager;
    public final Object cache;
    public final Object database;
    public final Object listeners = new ClassRegistry(4);
    public final Object handler;

    public EventDispatcher(ESChatManager manager, MessageCache cache, MessageDatabase database) {
        this.manager = manager;
        this.chatManager = manager;
        this.cache = cache;
        this.database = database;
        this.handler = new Handler(manager.looper);
    }

    private Object[] targets() {
        ClassRegistry registry = (ClassRegistry) listeners;
        synchronized (registry) {
            return registry.toList().toArray();
        }
    }

    /**
     * Reports a messaging error (with its detail, or null) to the messaging listeners: each gets
     * it as an ErrorEvent through its own task on the handler (DispatchRunnable kind 8).
     */
    public void post(int error, String detail) {
        for (Object listener : targets()) {
            ((Handler) handler).post(new DispatchRunnable(listener, error, detail, 8));
        }
    }

    /** The same as {@link #post}. */
    public void dispatch(int error, String detail) {
        post(error, detail);
    }

    private void deliver(MessageManagerEvent event) {
        for (Object listener : targets()) {
            if (listener instanceof MessageManagerEventListener) {
                MessageManagerEventListener l = (MessageManagerEventListener) listener;
                ((Handler) handler).post(() -> l.dispatchEvent(event));
            }
        }
    }

    /**
     * The newest mid held (stored or waiting for import): the next list starts after it. With none
     * held (the database answers -1) the list starts at 0, from the first message, as the default
     * state's does: GetMessageListTask refuses a negative sinceMid.
     */
    @Override
    public long getSyncPoint() {
        return Math.max(0L, ((MessageDatabase) database).getMostRecentMid());
    }

    /** The first sync after login asks the list from the newest message held (its mid). */
    @Override
    public long getLastMessageTime() {
        return getSyncPoint();
    }

    @Override
    public void onFeatureError(int code, String feature) {
        post(code, feature);
    }

    @Override
    public void onRequestFailed(long mid, int transactionType, int reason) {
        deliver(new MessageResult(transactionType, reason));
    }

    /**
     * A send's answer (transaction type 2) is the answer to the oldest message still pending in the
     * cache (MessageUseCaseImpl.sendMessage queues them in order, and the messaging manager sends
     * them one after another): it leaves the pending list and, when the server took it (code 0),
     * its stored rows move from the temporary id to the server's mid (sequence); the listeners get
     * MessageSent with both ids, as MessageEventCollector takes it. Any other result, or a send
     * answer with nothing pending, goes out as the MessageAckEvent the view models take.
     */
    @Override
    public void onTransactionResult(long sequence, int transactionType, int code) {
        PendingMessage pending = null;
        if (transactionType == 2) {
            ArrayList pendingList = ((MessageCache) cache).pendingList;
            synchronized (pendingList) {
                if (!pendingList.isEmpty()) {
                    pending = (PendingMessage) pendingList.remove(0);
                }
            }
        }
        if (pending == null) {
            // The server's acknowledgement, as the view models take it (MessageAckEvent).
            for (Object listener : targets()) {
                if (listener instanceof MessageManagerEventListener) {
                    ((Handler) handler).post(new com.milalia.eptt.android.service.ListenerEventTask2(
                            (MessageManagerEventListener) listener, code, System.currentTimeMillis(), transactionType));
                }
            }
            return;
        }
        if (code == 0) {
            MessageDatabase db = (MessageDatabase) database;
            String[] tmpId = {Long.toString(pending.messageId)};
            ContentValues ids = new ContentValues();
            ids.put("_id", sequence);
            ids.put("mid", sequence);
            db.db.update("metadata", ids, "mid=?", tmpId);
            db.db.update("messages", ids, "mid=?", tmpId);
        }
        deliver(new MessageSent(pending.contextId, pending.messageId, sequence, code));
    }

    /**
     * The listeners get the page's counts; its entries are queued for import into the database;
     * while more follow, the next page is asked from the newest mid now held.
     */
    @Override
    public void onMessageList(int total, int unopened, boolean more, MessageMetaData[] messages) {
        MessageDatabase db = (MessageDatabase) database;
        // The server's counts (none after all messages were deleted, which answers an empty list).
        postCounts(0, unopened, total, more);
        if (messages != null && messages.length > 0) {
            synchronized (db.pendingMetaData) {
                db.pendingMetaData.addAll(Arrays.asList(messages));
            }
            db.startImport();
        }
        if (more) {
            MessagingManager mm = ((ESChatManager) manager).core.messageManager;
            if (mm != null) {
                mm.owner.post(new GetMessageListTask(mm, getSyncPoint()));
            }
        }
    }

    /** The content of a held message arrived: the listeners get the message with it. */
    @Override
    public void onMessage(Message message) {
        Message2 held = ((MessageDatabase) database).getMessageByMid(message.mid);
        if (held != null) {
            held.text = message.text;
            if (message.image != null) {
                held.imagePath = message.image;
                // The image is the message's extra data, which the open conversation takes the
                // updated message for (its metadata: MessageRepo.updateMessageData).
                held.extra = message.image;
            }
            held.contentPending = false;
            // The text and the image go into the content table, where the message list reads them
            // (loadContentIntoMessages), as AddOutgoingMessageTask keeps a sent one.
            if (message.text != null || message.image != null) {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("_id", message.mid);
                values.put("mid", message.mid);
                if (message.text != null) {
                    values.put("message", message.text);
                }
                if (message.image != null) {
                    values.put("image", message.image);
                }
                ((MessageDatabase) database).db.insert("messages", values);
            }
            deliver(new MessageUpdate(held));
        }
    }

    /**
     * The import of fetched headers is done (MessageDatabase.startImport), with the new (status 0)
     * messages per conversation: the listeners get the counts (as MessageCache.purgeOldMessages
     * posts them, the new messages counted) and each conversation's new mids, and the service's
     * notifier shows the new messages.
     */
    public void onImported(android.util.LongSparseArray groups) {
        MessageCache mc = (MessageCache) cache;
        ArrayList<MessageMetaData> fresh = new ArrayList<>();
        for (int i = 0; i < groups.size(); i++) {
            app.data.messages.ConversationBatch batch = (app.data.messages.ConversationBatch) groups.valueAt(i);
            if (batch.items != null) {
                fresh.addAll(batch.items);
            }
        }
        int unopened = mc.getUnopenedMessageCount();
        int total = mc.getTotalMessageCount();
        boolean busy = mc.isBusy();
        postCounts(fresh.size(), unopened, total, busy);
        for (Object listener : targets()) {
            if (listener instanceof MessageManagerEventListener) {
                MessageManagerEventListener l = (MessageManagerEventListener) listener;
                for (int i = 0; i < groups.size(); i++) {
                    app.data.messages.ConversationBatch batch = (app.data.messages.ConversationBatch) groups.valueAt(i);
                    long[] mids = new long[batch.items != null ? batch.items.size() : 0];
                    for (int j = 0; j < mids.length; j++) {
                        mids[j] = ((MessageMetaData) batch.items.get(j)).mid;
                    }
                    ((Handler) handler).post(new com.milalia.eptt.android.service.ArrayEventTask(l, batch, mids, busy));
                }
            }
        }
        com.milalia.eptt.android.service.ESChatService service = ((ESChatManager) manager).service;
        if (!fresh.isEmpty() && service != null && service.notifier != null) {
            MessageMetaData[] notified = fresh.toArray(new MessageMetaData[0]);
            ((Handler) handler).post(() -> service.notifier.messageNotify(notified.length, unopened, notified));
        }
    }

    /**
     * The listeners get the message counts (a CallStateEvent: the new messages, the unopened and
     * all messages, whether more are coming), as MessageCache.purgeOldMessages posts them.
     */
    private void postCounts(int fresh, int unopened, int total, boolean more) {
        for (Object listener : targets()) {
            if (listener instanceof MessageManagerEventListener) {
                ((Handler) handler).post(new com.milalia.eptt.android.service.SdkEventRunnable2(
                        (MessageManagerEventListener) listener, fresh, unopened, total, more, 0));
            }
        }
    }

    /** The status counts go into the metadata rows; each row changed is delivered. */
    @Override
    public void onMessageStatuses(MessageStatusMetaData[] statuses) {
        MessageDatabase db = (MessageDatabase) database;
        ArrayList<MessageDelivery> changed = new ArrayList<>();
        db.db.runOperation(new DbOperation(db, statuses, changed));
        for (MessageDelivery delivery : changed) {
            deliver(delivery);
        }
    }

    /** The receivers' delivery of one sent message, counted. */
    @Override
    public void onDeliveryStatus(MessageDeliveryStatus status) {
        int total = status.receivers != null ? status.receivers.length : 0;
        int received = 0;
        int opened = 0;
        for (int i = 0; i < total; i++) {
            if (status.receivers[i].received) {
                received++;
            }
            if (status.receivers[i].opened) {
                opened++;
            }
        }
        long cid = ((MessageDatabase) database).getCidForMid(Integer.toString(status.mid));
        deliver(new MessageDelivery(cid, status.mid, total, received, opened));
    }
}
