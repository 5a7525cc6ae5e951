package app.gms;

import android.util.LongSparseArray;

import app.call.dispatch.CallEventDispatcher;
import app.data.messages.ConversationBatch;
import app.data.messages.MessageCursorMapper;
import app.data.messages.MessageDatabase;
import app.data.messages.MetaDataImportPass;
import app.listcontrol.DbObserver;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.core.common.MessageMetaData;

import java.util.ArrayList;

import com.milalia.eptt.jcommon.Debugger;

/**
 * Work that runs on its own thread when a list load finds the store's reader busy; kind selects
 * what runs on target.
 * <ul>
 * <li>9: target is the MessageDatabase; the body of its import thread (startImport, "MdbImport").
 * The queued message metadata (pendingMetaData) is imported in passes (MetaDataImportPass), each
 * taking what is queued when it starts and skipping the mids the metadata table already holds;
 * the entries leave the queue only after their pass, so the queue stays non-empty (MessageCache
 * busy) while importing. An interrupt (reset) stops it between passes. The unopened messages the
 * passes found per conversation are added to the message cache's new-message counters
 * (contextCounters), and the message cache's dispatcher reports them (EventDispatcher.onImported).</li>
 * <li>10: target is the store's CallEventDispatcher (its host is the running DbReadTask, its ref
 * the list controller's DbObserver). The load that could not start is reported to the observer
 * as a failed read (error 0, as DbReadTask reports its read failures), so the store leaves its
 * loading state.</li>
 * </ul>
 */
public final class GmsFailure implements Runnable {
    public final int kind;
    public final Object target;

    public GmsFailure(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                importMetaData((MessageDatabase) target);
                return;
            }
            case 10: {
                CallEventDispatcher dispatcher = (CallEventDispatcher) target;
                Debugger.i("RDB", "DB: Reader busy, load not started");
                ((DbObserver) dispatcher.ref).onError(0, "busy");
                return;
            }
        }
    }

    private static void importMetaData(MessageDatabase database) {
        final long startTime = System.currentTimeMillis();
        final LongSparseArray groups = new LongSparseArray();
        while (!Thread.currentThread().isInterrupted()) {
            ArrayList list;
            synchronized (database.pendingMetaData) {
                if (database.pendingMetaData.isEmpty()) {
                    break;
                }
                list = new ArrayList(database.pendingMetaData);
            }
            StringBuilder selection = new StringBuilder("mid IN (");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) {
                    selection.append(',');
                }
                selection.append(((MessageMetaData) list.get(i)).mid);
            }
            selection.append(')');
            ArrayList knownMids = (ArrayList) database.db.queryRows("metadata", new String[]{"mid"}, selection.toString(),
                    null, null, null, null, new MessageCursorMapper(database, 6));
            database.db.execute(new MetaDataImportPass(database, list, knownMids, groups, startTime), Boolean.TRUE);
            synchronized (database.pendingMetaData) {
                database.pendingMetaData.removeAll(list);
            }
        }
        if (database.listener == null || groups.size() == 0) {
            return;
        }
        MessageCache cache = (MessageCache) database.listener.target;
        synchronized (cache) {
            if (cache.contextCounters == null) {
                cache.contextCounters = new LongSparseArray<>();
            }
            for (int i = 0; i < groups.size(); i++) {
                ConversationBatch batch = (ConversationBatch) groups.valueAt(i);
                ConversationBatch counter = cache.contextCounters.get(batch.conversationId);
                if (counter == null) {
                    cache.contextCounters.put(batch.conversationId, batch);
                } else if (batch.items != null) {
                    if (counter.items == null) {
                        counter.items = new ArrayList();
                    }
                    counter.items.addAll(batch.items);
                    counter.count += batch.count;
                }
            }
        }
        Debugger.i("MDB", "import done, contexts with new messages=" + groups.size());
        cache.dispatcher.onImported(groups);
    }
}
