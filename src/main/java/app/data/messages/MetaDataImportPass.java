/*
 * Imports a batch of message metadata in one database transaction, skipping mids listed in
 * knownMids. For each new message it builds a conversation key from the sorted participant uids,
 * plus gid for group messages, finds or creates the matching context, fills in participant rows
 * and tells message listeners when participants changed, then inserts a metadata row. Messages are
 * gathered per context into ConversationBatch entries in the shared groups array. The number of
 * rows added is published as result and waiting threads are notified; a failed pass publishes 0.
 */
package app.data.messages;

import android.content.ContentValues;
import android.os.Handler;
import android.util.LongSparseArray;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.android.service.EventDispatchTask;
import com.milalia.eptt.android.service.MessageCache;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

import events.EventDispatcher;
import logging.LogHelpers;
import app.util2.ClassRegistry;

import java.util.ArrayList;
import java.util.Arrays;

public final class MetaDataImportPass extends NamedRunnable {
    public final MessageDatabase owner;
    public final ArrayList list;
    public final ArrayList knownMids;
    /**
     * Shared with the caller and filled in place, keyed by context id.
     */
    public final LongSparseArray groups;
    public final long startTime;

    public MetaDataImportPass(final MessageDatabase owner, final ArrayList list, final ArrayList knownMids, final LongSparseArray groups, final long startTime) {
        super("doNextPass");
        this.owner = owner;
        this.list = list;
        this.knownMids = knownMids;
        this.groups = groups;
        this.startTime = startTime;
    }

    @Override
    public final void execute() {
        this.owner.db.beginTransaction();
        int added = 0;
        boolean committed = false;
        try {
        for (final MessageMetaData next : (ArrayList<MessageMetaData>) this.list) {
            if (!this.knownMids.contains(next.mid)) {
                final MessageDatabase owner = this.owner;
                // count the participants other than ourselves
                int participantCount;
                // The sender counts only when present and the message is direct (gid 0) or marked
                // senderNotReceiver; this is the exact negation of the condition used when filling
                // uids below, keeping array size and fill in step.
                if (next.gid != 0 && !next.senderNotReceiver || next.sender == null) {
                    participantCount = 0;
                } else {
                    participantCount = 1;
                }
                if (next.receivers != null) {
                    for (final MessageParticipant receiver : next.receivers) {
                        // For group messages a receiver whose uid equals owner.state is left out;
                        // for direct messages every receiver counts. Example: gid 5, sender 7 not
                        // flagged, receivers 3, 9 and 12 with owner.state 9 gives a count of 2.
                        if (next.gid == 0 || receiver.uid != owner.state) {
                            participantCount++;
                        }
                    }
                }
                int[] uids;
                if (participantCount > 0) {
                    uids = new int[participantCount];
                    int index;
                    final MessageParticipant sender;
                    if ((next.gid == 0 || next.senderNotReceiver) && (sender = next.sender) != null) {
                        uids[0] = sender.uid;
                        index = 1;
                    } else {
                        index = 0;
                    }
                    if (next.receivers != null) {
                        for (final MessageParticipant receiver : next.receivers) {
                            if (next.gid == 0 || receiver.uid != owner.state) {
                                uids[index] = receiver.uid;
                                index++;
                            }
                        }
                    }
                    // Sorting makes the key independent of order: a direct message from 7 to 9 and
                    // 3 yields uids 7, 9, 3, sorted to 3, 7, 9.
                    Arrays.sort(uids);
                } else {
                    // With no counted participants uids stays null and is passed as such to the
                    // key builders.
                    uids = null;
                }
                final int gid = next.gid;
                String key;
                // Only a positive gid is treated as a group; zero or negative gids use the plain
                // context key.
                if (gid > 0) {
                    key = MessageDatabase.groupKey(uids, gid);
                } else {
                    key = MessageDatabase.contextKey(uids);
                }
                // A negative id means no context exists for this key yet.
                long contextIdFor = owner.getContextIdFor(key);
                int namedReceivers;
                if (contextIdFor >= 0L) {
                    final String[] columns = {"cid", "username"};
                    // Reads this context's rows with a non-null username; the Integer the mapper
                    // returns is compared with 2 below.
                    namedReceivers = (Integer) owner.db.queryRows("mesgrxers", columns, "username IS NOT NULL AND cid = ?", new String[]{Long.toString(contextIdFor)}, null, null, null, new MessageCursorMapper(owner, 4));
                } else {
                    namedReceivers = 0;
                }
                // Participant details are refreshed for new contexts and for existing ones with
                // fewer than two such rows; others go straight to the sender check.
                if (contextIdFor < 0L || namedReceivers < 2) {
                    if (contextIdFor < 0L) {
                        // Group messages pass their group to the new context; direct messages pass
                        // null.
                        contextIdFor = owner.createContext(key, next.gid > 0 ? next.group : null);
                    }
                    // Participants are read once before any update, so every status below is
                    // judged against the state before this message.
                    final MessageParticipant[] participants = owner.getParticipants(contextIdFor);
                    final MessageParticipant sender = next.sender;
                    boolean refreshUi;
                    if (sender != null) {
                        final int participantStatus = MessageDatabase.participantStatus(participants, sender.uid);
                        owner.updateParticipant(contextIdFor, participantStatus, next.sender);
                        // The UI needs refreshing when the sender or any receiver has status 1 or
                        // 2; other statuses only update the row.
                        refreshUi = participantStatus == 2 || participantStatus == 1;
                    } else {
                        refreshUi = false;
                    }
                    if (next.receivers != null) {
                        for (int i = 0; i < next.receivers.length; i++) {
                            final int participantStatus = MessageDatabase.participantStatus(participants, next.receivers[i].uid);
                            owner.updateParticipant(contextIdFor, participantStatus, next.receivers[i]);
                            refreshUi |= participantStatus == 2 || participantStatus == 1;
                        }
                    }
                    Debugger.v("MDB", "update UI on missing textual info for message receivers refreshUi " + refreshUi);
                    if (owner.listener != null && refreshUi) {
                        final EventDispatcher dispatcher = ((MessageCache) owner.listener.target).dispatcher;
                        Debugger.i("MMO", "upDatedMissingMetaDataForReceivers cid=" + contextIdFor);
                        final ClassRegistry listenerSet = (ClassRegistry) dispatcher.listeners;
                        final MessageManagerEventListener[] empty = new MessageManagerEventListener[0];
                        Object[] snapshot;
                        synchronized (listenerSet) {
                            // Copying the listeners under the set's lock lets delivery proceed
                            // without holding it or seeing concurrent changes.
                            snapshot = listenerSet.toList().toArray(empty);
                        }
                        final MessageManagerEventListener[] eventListeners = (MessageManagerEventListener[]) snapshot;
                        LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), eventListeners.length, "MMO");
                        // Each listener gets its own EventDispatchTask posted to the dispatcher's
                        // Handler, so delivery runs later on that handler's thread rather than
                        // inside this transaction.
                        for (final MessageManagerEventListener eventListener : eventListeners) {
                            ((Handler) dispatcher.handler).post(new EventDispatchTask(eventListener, contextIdFor, 0));
                        }
                    }
                }
                // Runs for every new message with a sender, including contexts that skipped the
                // refresh above, and inserts the sender only when no row for this cid and uid
                // exists.
                if (next.sender != null) {
                    final MessageDatabase owner2 = this.owner;
                    final String[] selectionArgs = new String[2];
                    final int uid = next.sender.uid;
                    selectionArgs[0] = Long.toString(contextIdFor);
                    selectionArgs[1] = Integer.toString(uid);
                    final ParticipantCursorMapper mapper = new ParticipantCursorMapper(owner2, contextIdFor, uid);
                    final Object row = owner2.db.queryRows("mesgrxers", null, "cid=? AND uid=?", selectionArgs, null, null, null, mapper);
                    MessageParticipant existingSender;
                    // Any result other than a MessageParticipant, including null, counts as no
                    // existing sender row.
                    if (row instanceof MessageParticipant) {
                        existingSender = (MessageParticipant) row;
                    } else {
                        existingSender = null;
                    }
                    if (existingSender == null) {
                        this.owner.insertParticipant(contextIdFor, next.sender);
                    }
                }
                final MessageDatabase owner3 = this.owner;
                final long time = next.timestamp.getTime();
                final StringBuilder sb = new StringBuilder();
                sb.append("add cid ");
                sb.append(contextIdFor);
                sb.append(" / mid ");
                sb.append(next.mid);
                sb.append(" to metadata in db, ts=");
                sb.append(time);
                sb.append(",r=");
                sb.append(next.received);
                Debugger.v("MDB", sb.toString());
                final ContentValues contentValues = new ContentValues();
                // _id and mid both take the message id, so a metadata row's key equals its mid.
                contentValues.put("_id", next.mid);
                contentValues.put("mid", next.mid);
                contentValues.put("cid", contextIdFor);
                // A message without a sender leaves msgfromid out of the row.
                if (next.sender != null) {
                    contentValues.put("msgfromid", next.sender.uid);
                }
                contentValues.put("timestamp", time);
                contentValues.put("type", next.type);
                contentValues.put("status", next.status);
                final String summary = next.summary;
                if (summary != null) {
                    contentValues.put("summary", summary);
                }
                contentValues.put("total", next.total);
                contentValues.put("received", next.received);
                contentValues.put("opened", next.opened);
                // added counts rows inserted inside the transaction; they persist only if the
                // whole pass commits.
                owner3.db.insert("metadata", contentValues);
                ++added;
                ConversationBatch conversationBatch;
                // Every imported message's context gets a batch, even when the message itself is
                // not added to it below.
                if ((conversationBatch = (ConversationBatch)this.groups.get(contextIdFor)) == null) {
                    conversationBatch = new ConversationBatch();
                    conversationBatch.conversationId = contextIdFor;
                    this.groups.append(contextIdFor, conversationBatch);
                }
                // Only messages with status 0 are collected, so a batch can keep null items and
                // count 0. Example: statuses 0, 2, 0 in one context give count 2.
                if (next.status != 0) {
                    continue;
                }
                if (conversationBatch.items == null) {
                    conversationBatch.items = new ArrayList<>();
                }
                conversationBatch.items.add(next);
                ++conversationBatch.count;
            } else {
                Debugger.v("MDB", "Already have mid=" + next.mid);
            }
        }
        // Reached only if every message was processed without an exception; committed then tells
        // the finally block the pass succeeded.
        this.owner.db.setTransactionSuccessful();
        committed = true;
        } finally {
            // endTransaction rolls back every insert of this pass unless setTransactionSuccessful
            // ran.
            this.owner.db.endTransaction();
            // On failure 0 is published and waiters are woken before the exception propagates, so
            // callers waiting on this object are not left blocked.
            if (!committed) {
                synchronized (this) {
                    this.result = 0;
                    this.notifyAll();
                }
            }
        }
        final StringBuilder sb2 = new StringBuilder();
        sb2.append("Completed import pass, added=");
        sb2.append(added);
        sb2.append(", took(ms)=");
        sb2.append(System.currentTimeMillis() - this.startTime);
        Debugger.i("MDB", sb2.toString());
        synchronized (this) {
            // Publishing the count under this object's lock pairs with notifyAll so a waiting
            // caller reads it after waking.
            this.result = added;
            this.notifyAll();
        }
    }
}
