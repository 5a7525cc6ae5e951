/*
 * Sits between a MessageDatabase and its callers, reading messages and counts and keeping recently
 * read messages in two size-bounded LRU caches split by whether type bit 2 marks image content.
 * When content is missing and a fetch is requested, it queues a GetMessageTask on the messaging
 * manager's task queue and returns the incomplete message at once. Purging deletes metadata older
 * than a number of hours and drops the purged mids from both caches. It then posts context-deleted
 * and count notices to every registered listener through the dispatcher's Handler and re-arms
 * itself an hour later. purgeOldMessagesIfAllowed gates purging on firstRx and the service's
 * purgeAllowed flag.
 */
package com.milalia.eptt.android.service;

import logging.LogHelpers;
import android.os.Handler;
import android.util.LongSparseArray;
import android.util.LruCache;

import com.milalia.eptt.android.sdklisteners.MessageManagerEventListener;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import events.EventDispatcher;
import app.util2.ClassRegistry;
import app.data.messages.ConversationBatch;
import app.data.messages.CursorResultHandler;
import app.data.messages.DeleteTask;
import app.data.messages.MessageCursorMapper;
import app.data.messages.MessageDatabase;
import app.data.messages.TimerManager;
import app.data.messages.TimerTask2;
import messaging.GetMessageTask;
import messaging.MessagingManager;
import streams.AudioLog;
import app.util.StringUtils;
import text.TextFormat;
import app.wrapper2.TypedWrapper;

import java.util.ArrayList;

public final class MessageCache {
	public final ESChatManager service;
	public final MessageDatabase database;
	public final EventDispatcher dispatcher;
	public final ArrayList pendingList = new ArrayList(2);
	public final TimerManager scheduler;

	/**
	 * purgeOldMessagesIfAllowed skips purging while this is false.
	 */
	public boolean firstRx = false;
	/**
	 * Last value passed to purgeOldMessages, stored even when it is zero or negative and purging
	 * is off.
	 */
	public long lastPurgeHours;
	public MessageParticipant participant = null;
	/**
	 * Canceled at the start of every purgeOldMessages call, before any reschedule.
	 */
	public final TimerTask2 purgeRunnable = new TimerTask2(this);
    /**
     * Non-image messages keyed by mid, up to 100 entries; image messages go to imageCache instead,
     * capped at 10.
     */
    public final LruCache<Long, com.milalia.eptt.android.common.Message2> midCache = new LruCache<>(100);
    /**
     * Emptied whole after any purge whose query returned a mid array.
     */
    public final LruCache contextCache = new LruCache(100);
    public final LruCache<Long, com.milalia.eptt.android.common.Message2> imageCache = new LruCache<>(10);
    /**
     * Summed by getTotalContextCount; while null it counts as zero.
     */
    public LongSparseArray<ConversationBatch> contextCounters = null;

    /**
     * The database is built before the dispatcher because the dispatcher's constructor receives
     * it; the database's listener wraps this cache.
     */
    public MessageCache(ESChatManager service, TimerManager scheduler, String filename) {
		this.service = service;
		this.scheduler = scheduler;

		database = new MessageDatabase(service.service, filename);
        database.listener = new TypedWrapper(22, this);

		dispatcher = new EventDispatcher(service, this, database);
	}

	// type bit 1 marks text content, bit 2 image content; true when that content is still missing
	public static boolean needsFetch(com.milalia.eptt.android.common.Message2 message) {
		return message != null &&
				(((message.type & 1) == 1 && message.text == null) ||
				((message.type & 2) == 2 && message.imagePath == null));
	}
	
	/**
	 * Returns 5 when the group list is missing, the gid is unknown or the group does not receive
	 * messages. Otherwise it returns 105 when feature key 28 is on and the group is blocked, else
	 * 0. E.g. rxMessages true, blocked true and key on give 105; rxMessages false gives 5 even if
	 * blocked.
	 */
	public final int getGroupRxStatus(int gid) {
        final ESChatManager svc = this.service;
		final Configuration config = svc.getConfiguration();
		final GroupList groupList = svc.groups;
		final GroupList.Entry group = groupList != null ? groupList.getEntryByGid(gid) : null;
		
		return group != null && group.rxMessages ? (
				config != null && config.featureKeys[28] && group.blocked ?
				105 : 0) :
					5;
	}
	
	/**
	 * Each call replaces the participant with a new object and sets the database to the same user
	 * id.
	 */
	public final void setUsername(int id, String username, String first, String last, String customer) {
        Debugger.s("ESCMM", "setUsername id=" + id + ", username=" + username);

		participant = new MessageParticipant();
		participant.uid = id;
		participant.username = username;
		participant.first = first;
		participant.last = last;
		participant.customer = customer;
		
		database.userId = id;
	}

	/**
	 * Stores the hours and cancels the pending purge timer. A positive value deletes old rows,
	 * notifies listeners and re-arms the timer; zero or negative leaves the timer canceled and
	 * only updates the database's purgeHours.
	 */
	public final void purgeOldMessages(long purgeHours) {
		lastPurgeHours = purgeHours;

		scheduler.cancelTimer(purgeRunnable);
		database.purgeHours = purgeHours;
		
		if (purgeHours > 0) {
			// hours to milliseconds
			long target = System.currentTimeMillis() - purgeHours * 3600000l;
			final Object rows = database.helper.query("metadata", new String[] {"mid,timestamp"}, "timestamp<?",
					new String[] {Long.toString(target)}, null, null, null, new CursorResultHandler(database, target, 0));
			// Any result other than a long[] of mids counts as nothing purged, which also skips
			// the cache eviction below.
			long[] purged = rows instanceof long[] ? (long[]) rows : null;
            AudioLog.logWithCount(StringUtils.buildLongMessage(purgeHours, "purgeOldMessages: purgeHours=", ", count="),
                    purged != null ? purged.length : 0, "ESCMM");

			if (purged != null) {
				for (long mid : purged) {
					// Purged mids leave both caches, so later lookups go to the database.
					midCache.remove(mid);
                    imageCache.remove(mid);

					final String midString = Long.toString(mid);
					long cid = database.getCidForMid(midString);
					// A delete transaction that returns false sets cid to -1, so no
					// context-deleted notice goes out for it.
					if (!(Boolean) database.helper.runInTransaction(new DeleteTask(cid, database, midString), Boolean.FALSE))
						cid = -1;

					if (cid > 0) {
						Debugger.i("MMO", "Context deleted=" + cid);
						final ClassRegistry listeners = (ClassRegistry) dispatcher.listeners;
						final MessageManagerEventListener[] empty = new MessageManagerEventListener[0];
						Object[] snapshot;
						// The listener array is built while holding the registry's monitor;
						// posting happens after it is released, and each listener runs later on
						// the Handler's thread.
						synchronized (listeners) {
							snapshot = listeners.toList().toArray(empty);
						}
						final MessageManagerEventListener[] targets = (MessageManagerEventListener[]) snapshot;
						LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), targets.length, "MMO");
						for (MessageManagerEventListener listener : targets)
							((Handler) dispatcher.handler).post(new EventDispatchTask(listener, cid, 1));
					}
				}
				
				contextCache.evictAll();
			}
			
			// Count notices go out after every positive purge, even when no rows were purged.
			final int contextCount = getTotalContextCount();
			final int unopenedCount = getUnopenedMessageCount();
			final int totalCount = getTotalMessageCount();
			// busy comes from isBusy on the MessageCache the dispatcher holds.
			final boolean busy = ((MessageCache) dispatcher.cache).isBusy();
			final ClassRegistry statusListeners = (ClassRegistry) dispatcher.listeners;
			final MessageManagerEventListener[] emptyStatus = new MessageManagerEventListener[0];
			Object[] statusSnapshot;
			synchronized (statusListeners) {
				statusSnapshot = statusListeners.toList().toArray(emptyStatus);
			}
			final MessageManagerEventListener[] statusTargets = (MessageManagerEventListener[]) statusSnapshot;
			LogHelpers.appendIntAndLog(new StringBuilder("deliver to "), statusTargets.length, "MMO");
			for (MessageManagerEventListener listener : statusTargets)
				((Handler) dispatcher.handler).post(
						new SdkEventRunnable2(listener, contextCount, unopenedCount, totalCount, busy, 1));

			// 3,600,000 ms re-arms the purge one hour later.
			scheduler.scheduleTimer(purgeRunnable, 3600000l);
		}
	}

	/**
	 * The cache's state as the outgoing-message notice carries it (MessageUseCaseImpl.sendMessage):
	 * active while it is busy (isBusy), as the status notices carry busy.
	 */
	public final boolean isActive() {
		return isBusy();
	}

	/**
	 * Busy while the database still holds pending metadata. Otherwise it is busy only when a
	 * messaging manager exists with a pending list request, so a null manager reads as idle.
	 */
	public final boolean isBusy() {
		boolean busy = !database.pendingMetaData.isEmpty();
		
		if (!busy) {
			MessagingManager mm = service.core.messageManager;
			busy = mm != null && mm.hasPendingListRequest;
			
			if (busy)
				Debugger.v("ESCMM", "Pending getMessageList");
		}
		else
			Debugger.v("ESCMM", "database still importing metadata");

		return busy;
	}

	/**
	 * Purges only when the service allows it, firstRx is set and a configuration exists, using
	 * featureKeyInts[4] as the hour count. A zero or negative count skips the call entirely, so an
	 * already scheduled purge timer keeps running, unlike purgeOldMessages(0), which cancels it.
	 */
	public final void purgeOldMessagesIfAllowed() {
		final ESChatManager svc = this.service;
		final Configuration config = svc.getConfiguration();
		Debugger.i("ESCMM", new StringBuilder("purgeOldMessages, allowed=").append(svc.purgeAllowed).append(", firstRx=").append(this.firstRx).append(", purgeTime=").append(config != null ? Integer.valueOf(config.featureKeyInts[4]) : null).toString());

		if (svc.purgeAllowed && firstRx && config != null) {
			final int hours = config.featureKeyInts[4];
			
			if (hours > 0)
				purgeOldMessages(hours);
		}
	}

	/**
	 * Looks in midCache, then imageCache, and rereads the database on a miss. Without a messaging
	 * manager it dispatches event 49 and returns null.
	 */
	public final com.milalia.eptt.android.common.Message2 getMessageByMid(long mid,
																   boolean getImagesFromStore) {
		Debugger.i("ESCMM", "getMessageByMid mid=" + mid + ", fetch=" + getImagesFromStore);

		final MessagingManager mm = service.core.messageManager;
		if (mm == null) {
			Debugger.e("ESCMM", "mm null");
			dispatcher.dispatch(49, null);
			return null;
		}

        final Long id = mid;

        com.milalia.eptt.android.common.Message2 message = (com.milalia.eptt.android.common.Message2) midCache.get(id);
        if (message == null)
            message = (com.milalia.eptt.android.common.Message2) imageCache.get(id);

        if (message != null)
            TextFormat.logDebugLong(mid, "cache hit for mid=", "ESCMM");
    	
		// A cached message still missing text or image is reread when getImagesFromStore is set; a
		// null database result then makes the method return null.
		if (message == null || (getImagesFromStore && needsFetch(message))) {
			message = database.getMessageByMid(mid);
			
			if (message != null) {
				// Type bit 2 decides the cache: image messages go to the smaller imageCache.
				if ((message.type & 2) == 2) {
                    imageCache.put(id, message);
                }
				else {
                    midCache.put(id, message);
                }
			}
		}

		// Server fetch only for mids from 1 to Integer.MAX_VALUE. needsFetch is false for null,
		// which keeps the fetching assignment from dereferencing null.
		if (getImagesFromStore && mid > 0 && mid <= Integer.MAX_VALUE && needsFetch(
				message)) {
			Debugger.i("ESCMM", "Fetch mid=" + mid + " from server unique");
			message.fetching = true;
            GetMessageTask task = new GetMessageTask(mm, mid);
			mm.taskQueue.enqueue(task);
		}

		// An image message without a path is only logged and is still returned.
		if (message != null && (message.type & 2) == 2) {
			final String path = message.imagePath;
			
			if (path == null || path.length() <= 0)
				Debugger.w("ESCMM", "Bad image message for mid=" + mid);
		}
		
		return message;
	}

	/**
	 * Reads one page of a context's messages, oldest first, caches each by type and queues server
	 * fetches for incomplete ones when asked. Returns null without a messaging manager or when the
	 * query result is not a message array, and may return an empty array.
	 */
	public final com.milalia.eptt.android.common.Message2[] getMessagesByContext2(long contextId,
																			  int position, int count, boolean getImagesFromStore) {
		Debugger.i("ESCMM",
                "getMessagesByContext contextId=" + contextId + ", position=" + position + ", count=" + count + ", fetch=" + getImagesFromStore);

		final MessagingManager mm = service.core.messageManager;
		if (mm == null) {
			Debugger.e("ESCMM", "mm null");
			dispatcher.dispatch(49, null);
			return null;
		}
		
		final MessageDatabase db = database;
		final long start = System.nanoTime();
		Debugger.v("MDB", "getMessagesByContext cid=" + contextId + ", pos=" + position + ", count=" + count);
		final String[] args = {Long.toString(contextId)};
		// Offset-then-count limit: position 20 and count 10 give "20, 10", rows 21 to 30 in
		// timestamp order.
		final String limit = position + ", " + count;
		final Object messages = db.helper.query("metadata", null, "cid=?", args, null, "timestamp ASC", limit,
				new MessageCursorMapper(db, 9));
		final boolean isArray = messages instanceof com.milalia.eptt.android.common.Message2[];
		if (isArray) {
			final com.milalia.eptt.android.common.Message2[] loaded = (com.milalia.eptt.android.common.Message2[]) messages;
			// completeMessages runs only on a non-empty page.
			if (loaded.length > 0)
				db.completeMessages(loaded);
		}
		Debugger.v("MDB", new StringBuilder("getMessagesByContext(pos), count=").append(isArray ? ((com.milalia.eptt.android.common.Message2[]) messages).length : 0).append(", took(\u00b5s) ").append((System.nanoTime() - start) / 1000L).toString());

		final com.milalia.eptt.android.common.Message2[] objects = isArray ? (com.milalia.eptt.android.common.Message2[]) messages : null;
		// index only feeds the logged position.
		int index = 0;
		
		if (objects != null) {
			for (com.milalia.eptt.android.common.Message2 message : objects) {
				Debugger.v("ESCMM", new StringBuilder("cid=").append(contextId).append(", pos=").append(position + index++).append(", mid=").append(message.mid).append(", textImage=").append(message.text != null ? "T" : "").append(message.imagePath != null ? "I" : "").append(", text=").append(message.text != null ? PlatformLog.beSensitive(message.text) : "(null)").toString());

				if ((message.type & 2) == 2) {
                    imageCache.put(message.mid, message);
                }
				else {
                    midCache.put(message.mid, message);
                }

				// Same fetch bounds as getMessageByMid, checked for each message separately.
				if (getImagesFromStore && message.mid > 0 && message.mid <= Integer.MAX_VALUE && needsFetch(message)) {
                    Debugger.i("ESCMM",
                            "Fetch mid=" + message.mid + " from server by context=" + contextId);
					message.fetching = true;

                    GetMessageTask task = new GetMessageTask(mm, message.mid);
					mm.taskQueue.enqueue(task);
				}
			}
		}

		return objects;
	}

	/**
	 * Adds up each ConversationBatch count as an int; null counters give 0.
	 */
	public final int getTotalContextCount() {
		int count = 0;

		if (contextCounters != null) {
			final int size = contextCounters.size();

			for (int i = 0; i < size; i++) {
                final ConversationBatch counter = (ConversationBatch) contextCounters.valueAt(i);
				count += counter.count;
			}
		}

		return count;
	}

	public final int getTotalMessageCount() {
		// The helper's row count is narrowed to int by the cast.
		final int count = (int) database.helper.getRowCount();
		Debugger.v("MDB", "got " + count + " total messages");

		return count;
	}

	public final int getUnopenedMessageCount() {
		final MessageDatabase db = database;
		final long start = System.nanoTime();
		final String[] columns = {"_id"};
		// Counts rows whose status is 0; the elapsed time is logged in microseconds.
		final int count = db.helper.count("status=0", columns);
		Debugger.v("MDB", app.util.StringUtils.buildIntMessage(count, "getUnopenedMessageCount=", ", took(\u00b5s)=")
				.append((System.nanoTime() - start) / 1000L).toString());

		return count;
	}

	public final int getUnopenedMessageCountForContext(long cid) {
		final MessageDatabase db = database;
		final long start = System.nanoTime();
		// The cid is appended into the selection text as a number rather than passed as a bound
		// argument.
		final String selection = TextFormat.appendLong("status=0 AND cid=", cid);
		final String[] columns = {"_id"};
		final int count = db.helper.count(selection, columns);
		Debugger.v("MDB", "getUnopenedMessageCount for cid=" + cid + ", count=" + count + ", took(\u00b5s)="
				+ (System.nanoTime() - start) / 1000L);

		return count;
	}

    /**
     * Same setup as the other constructor, but the database also receives key and useKey.
     */
    public MessageCache(ESChatManager service, TimerManager scheduler, String filename, String key, boolean useKey) {
		this.service = service;
		this.scheduler = scheduler;

		database = new MessageDatabase(service.service, filename, key, useKey);
        database.listener = new TypedWrapper(22, this);

		dispatcher = new EventDispatcher(service, this, database);
	}

}
