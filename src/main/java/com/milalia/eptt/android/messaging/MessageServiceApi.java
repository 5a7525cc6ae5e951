/*
 * Routes message updates and new-message pages to MessageRepo and, when export is requested, to
 * MessageExportRepoImpl. Both repo fields are public, mutable and may be null. Each call reads
 * them when needed and skips a null repo, so events that arrive before a repo is assigned are lost
 * for it. Repo jobs run on each repo's own scope, while the page update runs on this object's
 * scope of the Default dispatcher and a SupervisorJob.
 */
package com.milalia.eptt.android.messaging;

import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Collection;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import app.messaging.state.MessageUpdateEvent;
import app.messaging.state.NewMessagePage;

/**
 * Forwards message events to the message repo and the message export repo.
 */
public final class MessageServiceApi implements CoroutineScope {
    private static final String TAG = "MDR";

    public MessageRepo messageRepo;
    public MessageExportRepoImpl exportRepo;
    public final MessageManagerEventListener messageManagerEventListener;

    public MessageServiceApi(MessageManagerEventListener messageManagerEventListener) {
        this.messageManagerEventListener = messageManagerEventListener;
    }

    /**
     * export only adds the export-repo path. The message repo is sent every update, after any
     * export jobs have been launched.
     */
    public final void onMessageUpdate(Message2 message, boolean export) {
        Debugger.i(TAG, "message exportEvent=" + export);

        if (export) {
            Debugger.i(TAG, "message exportEvent trigger message export event");
            MessageExportRepoImpl repo = exportRepo;
            if (repo != null) {
                MessageUpdateEvent updateEvent = new MessageUpdateEvent(message);
                // A paging key of -1 never matches, so no export job runs then. Otherwise, with
                // key 42, a message with cid 42 launches the job and one with cid 7 does nothing.
                long contextId = repo.pagingKey.getCxtThreadId();
                if (contextId != -1L && message.key.cid == contextId) {
                    Debugger.i("MESSEXPREPO", "messageUpdate for context");
                    kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new MessageExportRepoImpl$messageUpdate$1$1(repo, updateEvent, null));
                    Collection pendingUpdateIds = repo.emptyContentIds;
                    // The emptiness check must come first. The second job runs only when the id
                    // last in pendingUpdateIds equals this message's mid.
                    if (!pendingUpdateIds.isEmpty()
                            && ((Number) kotlin.collections.CollectionsKt.last(pendingUpdateIds)).longValue() == message.mid) {
                        Debugger.i("MESSEXPREPO", "messageUpdate last pending update message received");
                        kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                new MessageExportRepoImpl$messageUpdate$1$2(repo, null));
                    }
                }
            }
        }

        // This runs whether or not export was requested.
        MessageRepo repo = messageRepo;
        if (repo != null) {
            MessageUpdateEvent updateEvent = new MessageUpdateEvent(message);
            Debugger.i("MESSREPO", "messageUpdate : update in progress cxtId=" + message.key.cid);
            kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageRepo$messageUpdate$1(repo, updateEvent, null));
        }
    }

    public final void updateMessages(long contextId, long[] newMessageIds, boolean hasMore, boolean export) {
        // A null or empty id array returns before any page or export job is made.
        if (newMessageIds == null || newMessageIds.length == 0) {
            return;
        }

        NewMessagePage page = new NewMessagePage(contextId, newMessageIds, hasMore);
        if (export) {
            Debugger.i(TAG, "message update trigger message export event");
            MessageExportRepoImpl repo = exportRepo;
            // The export job gets no page data, only the repo, and it runs only when the page's
            // context equals the export repo's paging key.
            if (repo != null && contextId == repo.pagingKey.getCxtThreadId()) {
                Debugger.i("MESSEXPREPO", "contextThreadUpDate context thread update size");
                kotlinx.coroutines.BuildersKt.launch(repo, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new MessageExportRepoImpl$contextThreadUpDate$1(repo, null));
            }
        }

        // The page goes through this object's own scope, not a repo scope, and it is launched
        // whether or not export was requested.
        kotlinx.coroutines.BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MessageServiceApi$update$1$1(this, page, null));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Each call builds a context from Dispatchers.Default plus a new SupervisorJob. A failing
        // launched coroutine therefore does not cancel others started here.
        return kotlinx.coroutines.Dispatchers.getDefault().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null));
    }
}
