/*
 * Reads and writes a message store of contexts (conversations), message metadata, message content
 * and per-context participants, all through one DbAccess. Metadata rows are turned into Message2
 * objects by readMessageMetaData. That method then fills in, for each distinct cid, the context's
 * group id, member ids and group name plus the participants' names, which come from getContextInfo
 * and getParticipants through CursorResultHandler. Content is loaded in a second query keyed by
 * the mids. Queued incoming metadata lives in pendingMetaData, guarded by its own monitor. The
 * import thread is guarded by this object's monitor, so startImport and reset cannot run against
 * each other. reset and closeDatabase stop the thread and drop the queue before the database is
 * restarted or closed.
 */
package app.data.messages;

import android.content.ContentValues;
import android.database.Cursor;

import app.channels.TaggedCallback;
import app.talnedor.adapter.CallbackAdapter;
import app.injection.TextHelpers;
import app.wrapper2.TypedWrapper;
import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.android.common.Message2;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.MessageMetaData;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import util.Utils;
import storage.DbAccess;
import app.gms.GmsFailure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public final class MessageDatabase {
    public final DbAccess db;
    /** The same database access under the name MessageCache reads (= db). */
    public final DbAccess helper;

    /**
     * Holds queued MessageMetaData items and doubles as their lock; reset clears it and
     * getMostRecentMid scans it, both while holding that lock.
     */
    public final ArrayList pendingMetaData = new ArrayList(100);

    public TypedWrapper listener = null;

    /**
     * Set by startImport and interrupted by reset, both while holding this object's monitor.
     */
    public Thread importThread = null;

    public long lastMid = 0L;

    public int state = 0;

    /** The signed-in user's id and the purge age in hours, as MessageCache hands them over. */
    public int userId;
    public long purgeHours;

    /**
     * Plain database variant; helper and db refer to the same object in both constructors.
     */
    public MessageDatabase(final ESChatService netService, final String dbName) {
        this.db = new MessageDatabase2(this, netService, dbName);
        this.helper = this.db;
    }

    /**
     * Encrypted variant that takes a password and a foreground-priority flag, and otherwise has
     * the same fields as the plain one.
     */
    public MessageDatabase(final ESChatService netService, final String dbName, final String password, boolean foregroundPriority) {
        this.db = new EncryptedMessageDatabase(this, netService, dbName, password, foregroundPriority);
        this.helper = this.db;
    }

    /**
     * Returns 1 when no receiver has the uid, 2 when a matching receiver lacks any of username,
     * first, last or customer, and 3 when all four are present; with duplicate uids the last match
     * decides. These codes match the actions of updateParticipant.
     */
    public static int participantStatus(MessageParticipant[] receivers, int uid) {
        int result = 1;
        if (receivers != null) {
            for (int i = 0; i < receivers.length; i++) {
                if (receivers[i].uid != uid)
                    continue;

                boolean valid = receivers[i].username != null
                    && receivers[i].first != null
                    && receivers[i].last != null
                    && receivers[i].customer != null;
                result = valid ? 3 : 2;
            }
        }

        return result;
    }

    /**
     * Builds the key as "C:" followed by each uid and a comma, so {5, 2} gives "C:2,5,"; a null
     * array gives "C:".
     */
    public static String contextKey(int[] uids) {
        StringBuilder sb = new StringBuilder("C:");
        if (uids != null) {
            // Arrays.sort reorders the caller's array in place; sorting makes the key the same
            // whatever order the uids arrive in.
            Arrays.sort(uids);
            for (int uid : uids)
                sb.append(uid).append(",");
        }

        return sb.toString();
    }

    public static String groupKey(int[] uids, int gid) {
        StringBuilder sb = new StringBuilder(TextHelpers.concatIntString(gid, "G:", ","));
        if (uids != null) {
            Arrays.sort(uids);
            for (int uid : uids)
                sb.append(uid).append(",");
        }

        return sb.toString();
    }

    /**
     * The cid is set before the try, so it is kept even when parsing fails; parse errors are
     * printed and leave gid and memberIds as far as they got.
     */
    public static void applyContextString(ConversationKey val, long cid, String cacheStr) {
        val.cid = cid;
        try {
            // Trace: "G:7,2,5," finds the first comma at 3, so gid is 7 and memberIds become [2,
            // 5]; "G:7" has no comma, so gid is 7 and memberIds stay unchanged.
            if (cacheStr.length() > 2 && cacheStr.startsWith("G")) {
                int idx = cacheStr.indexOf(",");
                if (idx > 0) {
                    val.gid = Integer.parseInt(cacheStr.substring(2, idx));
                    val.memberIds = parseIntList(cacheStr.substring(idx + 1));
                } else {
                    val.gid = Integer.parseInt(cacheStr.substring(2));
                }
            } else {
                // Any other string, such as "C:2,5,", sets gid to -1 and parses everything after
                // the two-character prefix, giving [2, 5].
                val.gid = -1;
                val.memberIds = parseIntList(cacheStr.substring(2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Java's split drops trailing empty strings, so "2,5," gives ["2","5"] and [2, 5]; an empty
     * string gives [""], realLen 0, and null; a null input throws inside the try and also gives
     * null.
     */
    public static int[] parseIntList(String intListStr) {
        int[] result = null;

        try {
            String[] parts = intListStr.split(",");
            if (parts.length > 0) {
                int realLen = (parts[parts.length-1] == null || parts[parts.length-1].isEmpty()) ? parts.length-1 : parts.length;
                if (realLen > 0) {
                    result = new int[realLen];
                    for (int i = 0, j = 0; i < parts.length; i++) {
                        if (parts[i] != null && !parts[i].isEmpty())
                            result[j++] = Integer.parseInt(parts[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Looks up the cid of one metadata row, with limit 1; the query result is cast straight to
     * Long and unboxed.
     */
    public long getCidForMid(String mid) {
        String[] columns = { "cid" };
        String selection = "mid=?";
        String[] selectionArgs = { mid };
        final TaggedCallback handler = new TaggedCallback(this, 2, mid);
        return ((Long) db.queryRows("metadata", columns, selection, selectionArgs, null, null, "1", handler)).longValue();
    }

    /**
     * The context column is NOT NULL and UNIQUE in the schema, so a key that is already stored
     * cannot create a second row; the return value is whatever insert yields.
     */
    public long createContext(String key, String group) {
        ContentValues values = new ContentValues();
        values.put("context", key);
        if (group != null) {
            values.put("name", group);
        }

        long result = this.db.insert("context", values);
        Debugger.i("MDB", "created new contextId=" + result + " for context " + key);
        Debugger.s("MDB", "created new context group=" + (group == null ? "" : group));

        return result;
    }

    public Message2 getMessageByMid(long mid) {
        Debugger.v("MDB", "getMessageByMid mid=" + mid);
        String selection = "mid=?";
        String[] selectionArgs = { Long.toString(mid) };
        // Mapper mode 7 is used for metadata rows; the result counts only when it is a Message2
        // array.
        final MessageCursorMapper handler = new MessageCursorMapper(this, 7);
        Object result = db.queryRows("metadata", null, selection, selectionArgs, null, null, "1", handler);
        if (result instanceof Message2[]) {
            final Message2[] mmds = (Message2[])result;
            if (mmds.length > 0) {
                // Content is loaded for the whole array before the first element is returned, so
                // that element comes back with its content.
                loadContentIntoMessages(mmds);
                return mmds[0];
            }
        }

        return null;
    }

    /**
     * Closes the database when the object is collected by the garbage collector.
     */
    @Override
    public void finalize() throws Throwable {
        Debugger.w("MDB", "close db");

        db.close();
        super.finalize();
    }

    /**
     * The first argument is written to the cid column, not to uid. Action codes follow
     * participantStatus: 1 (unknown) inserts a row, 2 (incomplete) overwrites the textual fields,
     * 3 (complete) does nothing.
     */
    public void updateParticipant(long uid, int action, MessageParticipant mp) {
        ContentValues values = null;
        switch (action) {
        case 2:
            Debugger.i("MDB", "updateParticipantInfo updating missing part info");
            values = new ContentValues();
            values.put("username", mp.username);
            values.put("firstname", mp.first == null ? "" : mp.first);
            values.put("lastname", mp.last == null ? "" : mp.last);
            values.put("customer", mp.customer == null ? "" : mp.customer);
            Debugger.s("MDB", "update participant textual info in cid=" + uid + ",username=" + mp.username);

            // The update targets the one row for this cid and participant uid; any count other
            // than 1 is logged but not acted on.
            String[] whereArgs = { Long.toString(uid), Long.toString(mp.uid) };
            int recordsAffected = this.db.update("mesgrxers", values, "cid=? AND uid=?", whereArgs);
            if (recordsAffected != 1)
                Debugger.w("MDB", "Problem updating textual info in participants table, count=" + recordsAffected);
            break;

        case 3:
            Debugger.v("MDB", "updateParticipantInfo info cached for local user");
            break;

        case 1:
            insertParticipant(uid, mp);
            break;
        }
    }

    /**
     * Null first, last and customer are stored as empty strings, while username is stored as
     * given; the schema's UNIQUE(cid, uid) allows one row per participant per context.
     */
    public void insertParticipant(long cid, MessageParticipant mp) {
        ContentValues values = new ContentValues();
        values.put("cid", cid);
        values.put("uid", mp.uid);
        values.put("username", mp.username);
        values.put("firstname", mp.first == null ? "" : mp.first);
        values.put("lastname", mp.last == null ? "" : mp.last);
        values.put("customer", mp.customer == null ? "" : mp.customer);
        Debugger.s("MDB", "add participant to cid=" + cid + ", " + mp.uid + ":" + mp.username);
        this.db.insert("mesgrxers", values);
    }

    public void reset(boolean startImport) {
        Utils.logFlagged("reset: ", "MDB", startImport);
        // The resetting flag on db stays set from here until the import thread is stopped and the
        // optional task is queued.
        db.resetting = true;
        synchronized (pendingMetaData) {
            if (!pendingMetaData.isEmpty()) {
                Debugger.w("MDB", "Unprocessed meta data. Dropping items, count=" + pendingMetaData.size());
                pendingMetaData.clear();
            }
        }

        // Holding this object's monitor keeps startImport from replacing the thread while it is
        // being stopped.
        synchronized (this) {
            if (importThread != null) {
                Debugger.w("MDB", "mmd import thread running. stop it");
                try {
                    importThread.interrupt();
                    // The wait is bounded at 350 ms, so reset goes on even if the thread has not
                    // finished by then.
                    importThread.join(350L);
                } catch (Exception e) {
                    // ignore
                }

                Debugger.w("MDB", "mmd import thread stopped.");
            }
        }

        if (startImport) {
            db.execute(new DatabaseTask(this), null);
        }

        db.resetting = false;
        Debugger.i("MDB", "reset exit");
    }

    /**
     * Sign-out (ESChatManager.signOut): the import is stopped and queued metadata dropped (reset);
     * with deleteDbs the stored messages are wiped by reset's delete task first. Then the database
     * is closed.
     */
    public void closeDatabase(boolean deleteDbs) {
        Utils.logFlagged("closeDatabase: ", "MDB", deleteDbs);
        reset(deleteDbs);
        db.close();
    }

    /** MessageCache's name for loading a page's content (texts, image paths) into its messages. */
    public void completeMessages(Message2[] mmds) {
        loadContentIntoMessages(mmds);
    }

    /**
     * Builds a comma-separated mid list; mids 4 and 9 give the selection "mid IN (4,9)", with the
     * numeric mids placed straight into the SQL text.
     */
    public void loadContentIntoMessages(Message2[] mmds) {
        StringBuilder mids = new StringBuilder();
        boolean needSep = false;
        for (MessageMetaData mmd : mmds) {
            if (needSep) {
                mids.append(",");
            }

            mids.append(mmd.mid);
            needSep = true;
        }

        Debugger.v("MDB", "loadContentIntoMessages: count=" + mmds.length + ", midList=" + PlatformLog.beSensitive(mids.toString()));
        String selection = "mid IN (" + mids + ")";
        // The array itself is handed to the callback and the query's return value is ignored, so
        // any filling of these messages must happen through that handler.
        TaggedCallback handler = new TaggedCallback(this, 1, mmds);
        db.queryRows("messages", null, selection, null, null, null, null, handler);
    }

    /**
     * Column indexes follow the metadata table's declared order, with _id at 0 and columns 1 to 10
     * holding mid, cid, msgfromid, timestamp, type, status, summary, total, received and opened.
     */
    public Message2[] readMessageMetaData(Cursor cursor) {
        ArrayList contexts = new ArrayList();
        Message2[] mmds = null;
        int complete = 0;
        if (cursor != null) {
            try {
                try {
                    if (cursor.getCount() > 0) {
                        mmds = new Message2[cursor.getCount()];

                        for (int i = 0; cursor.moveToNext(); i++) {
                            mmds[i] = new Message2();
                            mmds[i].extra = null;
                            mmds[i].extraLabel = null;
                            mmds[i].hidden = false;

                            mmds[i].mid = cursor.getLong(1);

                            // this is the cid
                            long data2 = cursor.getLong(2);
                            mmds[i].key = new ConversationKey();
                            mmds[i].key.cid = data2;

                            // Each distinct cid is collected once, so context info and
                            // participants are queried once per context rather than once per
                            // message.
                            if (!contexts.contains(Long.valueOf(data2))) {
                                contexts.add(Long.valueOf(data2));
                            }

                            mmds[i].sender = new MessageParticipant();
                            mmds[i].sender.uid = cursor.getInt(3);

                            long data4 = cursor.getLong(4);
                            mmds[i].timestamp = new Date(data4);

                            mmds[i].type = cursor.getInt(5);

                            mmds[i].status = cursor.getInt(6);

                            mmds[i].summary = cursor.getString(7);

                            mmds[i].total = cursor.getInt(8);

                            mmds[i].received = cursor.getInt(9);

                            mmds[i].opened = cursor.getInt(10);

                            Debugger.v("MDB", "Got mid " + mmds[i].mid);
                            // Counts the rows read fully, so a failure keeps only finished
                            // messages: an exception on the third row gives complete 2 and an
                            // array of length 2.
                            complete = i + 1;
                        }
                    }
                } catch (Exception e) {
                    Debugger.w("MDB", "Fail getMessageMetaData: " + e);
                    if (mmds != null) {
                        mmds = Arrays.copyOf(mmds, complete);
                    }
                    try {
                        cursor.close();
                    } catch (Exception ignored) {
                        // ignore
                    }
                    cursor = null;
                    // After a failure the cursor is closed here and the database reopened; the
                    // finally block then skips the close because the cursor is null.
                    db.reopen();
                }
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        // ignore
                    }
                }
            }
        }

        // contexts is non-empty only when at least one row was read, so mmds is non-null inside
        // this loop.
        if (!contexts.isEmpty()) {
            Debugger.v("MDB", "Get info and participants for " + contexts.size() + " unique contexts");

            for(Iterator iter = contexts.iterator(); iter.hasNext();) {
                long cid = ((Long)iter.next()).longValue();
                StoredValue storedValue = getContextInfo(cid);
                if (storedValue == null) {
                    Debugger.e("MDB", "MessageConextInfo null for cid=" + cid);
                }

                MessageParticipant[] participants = getParticipants(cid);

                for(int i = 0; i < mmds.length; i++) {
                    // Messages are enriched only when the context info was found and its cid
                    // matches; messages of a missing context keep only their cid.
                    if (storedValue != null && mmds[i].key.cid == storedValue.cid) {
                        mmds[i].key.gid = storedValue.gid;
                        mmds[i].key.memberIds = storedValue.memberIds;
                        // The message-level gid and group name are set only for a gid above 0;
                        // plain contexts parsed to gid -1 leave them untouched.
                        if (storedValue.gid > 0) {
                            mmds[i].gid = storedValue.gid;
                            mmds[i].group = storedValue.name;
                        }

                        if (participants != null) {
                            MessageParticipant sender = mmds[i].sender;

                            // The sender takes the names of the first participant with the same
                            // uid; a sender not in the list keeps only its uid.
                            for(int j = 0; j < participants.length; j++) {
                                if (participants[j].uid != sender.uid) {
                                    continue;
                                }
                                sender.username = participants[j].username;
                                sender.first = participants[j].first;
                                sender.last = participants[j].last;
                                sender.customer = participants[j].customer;
                                break;
                            }

                            // Every message of the context gets the same participant array object
                            // as its receivers.
                            mmds[i].receivers = participants;
                        }
                    }
                }
            }
        }

        return mmds;
    }

    public long getContextIdFor(String contextKey) {
        Debugger.v("MDB", "getContextIdFor " + contextKey);
        String selection = "context=?";
        String[] selectionArgs = { contextKey };
        // Mapper mode 8 is used for the context lookup, and its result is cast straight to Long.
        final MessageCursorMapper handler = new MessageCursorMapper(this, 8);
        return ((Long)db.queryRows("context", null, selection, selectionArgs, null, null, "1", handler)).longValue();
    }

    public StoredValue getContextInfo(final long cid) {
        String selection = "_id=?";
        String[] selectionArgs = { Long.toString(cid) };
        final CursorResultHandler handler = new CursorResultHandler(this, cid, 1);
        Object result = db.queryRows("context", null, selection, selectionArgs, null, null, "1", handler);
        // CursorResultHandler returns Boolean.FALSE when no row was read, which fails this check
        // and gives null.
        if (result instanceof StoredValue) {
            return (StoredValue) result;
        }

        return null;
    }

    /**
     * Returns the highest mid known, whether still queued or stored. Example: a queued maximum of
     * 120 and a stored maximum of 118 give 120, logged as coming from the import queue.
     */
    public long getMostRecentMid() {
        long result = -1L;
        synchronized (pendingMetaData) {
            for (Iterator it = pendingMetaData.iterator(); it.hasNext();) {
                MessageMetaData mmd = (MessageMetaData)it.next();
                if (mmd.mid > result) {
                    result = mmd.mid;
                }
            }

        }

        String[] columns = { "mid" };
        String selection = "mid<?";
        String[] selectionArgs = { Integer.toString(0x7fffffff) };
        // The stored maximum comes from ordering by mid descending with limit 1, restricted to
        // mids below Integer.MAX_VALUE.
        Long dbResult = (Long)db.queryRows("metadata", columns, selection, selectionArgs, null, "mid DESC", "1", new CallbackAdapter(25, this));
        // A tie goes to the queue branch; only a strictly higher stored mid replaces the queued
        // value.
        if (dbResult.longValue() > result) {
            TextHelpers.debugInfoLong(dbResult.longValue(), "Most recent MID in DB=", "MDB");
            result = dbResult.longValue();
        } else {
            TextHelpers.debugInfoLong(result, "Most recent MID in import queue=", "MDB");
        }

        return result;
    }

    public ArrayList<Long> getMetaDataForCid(long cid) {
        String[] columns = { "mid" };
        String selection = TextHelpers.concatLong("cid=", cid);
        final MessageCursorMapper handler = new MessageCursorMapper(this, 6);
        // Mapper mode 6 builds the result, which is cast to a list of mids without a type check.
        return (ArrayList<Long>) db.queryRows("metadata", columns, selection, null, null, null, null, handler);
    }

    /**
     * Synchronized like the block in reset; each call creates a new thread and overwrites the
     * reference to any earlier one.
     */
    public synchronized void startImport() {
        importThread = new Thread(new GmsFailure(9, this));
        importThread.setName("MdbImport");
        // Priority 1 is Thread.MIN_PRIORITY, so the import yields to other work.
        importThread.setPriority(1);
        importThread.start();
    }

    public MessageParticipant[] getParticipants(long cid) {
        String selection = "cid=?";
        String[] selectionArgs = { Long.toString(cid) };
        // Kind 2 selects CursorResultHandler's default branch, which maps participant rows.
        final CursorResultHandler handler = new CursorResultHandler(this, cid, 2);
        Object result = db.queryRows("mesgrxers", null, selection, selectionArgs, null, null, null, handler);
        if (result instanceof MessageParticipant[]) {
            return (MessageParticipant[])result;
        }

        return null;
    }
}
