/*
 * Turns a database cursor into one of three results, picked by the kind given at construction.
 * Kind 0 gives an array of longs read from column 0, kind 1 gives a StoredValue built from the
 * first context row, and any other kind gives a MessageParticipant array. Every branch closes the
 * cursor when it is done. On an exception the branch drops its partial result, closes the cursor
 * and calls reopen on the owner's database. A branch that produced nothing returns Boolean.FALSE
 * rather than null. MessageDatabase.getContextInfo uses kind 1 and getParticipants uses kind 2,
 * which falls to the default branch.
 */
package app.data.messages;

import android.database.Cursor;

import app.util.StringUtils;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;
import streams.AudioLog;

public final class CursorResultHandler implements CursorMapper {
    /**
     * Selects the switch branch in map; 0 and 1 have their own branches and every other value maps
     * participants.
     */
    public final int kind;

    /**
     * Gives access to the database whose reopen is called after a failed read.
     */
    public final MessageDatabase owner;

    /**
     * The id the query was made for: kind 1 copies it into the StoredValue's cid, and kinds 0 and
     * 2 only log it.
     */
    public final long key;

    public CursorResultHandler(MessageDatabase db, long id, int method) {
        this.kind = method;
        this.owner = db;
        this.key = id;
    }

    @Override
    public final Object map(Cursor cursor) {
        switch (kind) {
        case 0:
            long[] messageIds = null;
            if (cursor != null) {
                try {
                    try {
                        if (cursor.getCount() > 0) {
                            // The array is sized from getCount and the loop calls moveToNext once
                            // per slot, so each row fills exactly one slot in cursor order.
                            messageIds = new long[cursor.getCount()];

                            for (int i = 0; i < messageIds.length; i++) {
                                cursor.moveToNext();
                                messageIds[i] = cursor.getLong(0);
                                // Column 1 is only logged beside key and never stored.
                                Debugger.s("MDB", "mid=" + messageIds[i] + ", " + cursor.getLong(1) + " < " + key);
                            }
                        }
                    } catch (Exception e) {
                        Debugger.i("MDB", "Fail getMessageMidsOlderThan: " + e);
                        messageIds = null;
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                            // ignore
                        }
                        // Setting the cursor to null keeps the finally block from closing it a
                        // second time after the catch has already closed it.
                        cursor = null;
                        owner.db.reopen();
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

            // The count logged is 0 when no array was built, whether the cursor was null, empty or
            // failed.
            AudioLog.log(StringUtils.buildLongMessage(key, "getMessageMidsOlderThan: ", ", "), messageIds != null ? messageIds.length : 0, "MDB");
            return messageIds != null ? messageIds : Boolean.FALSE;

        case 1:
            String cacheStr = null;
            StoredValue val = null;
            if (cursor != null) {
                try {
                    try {
                        if (cursor.getCount() > 0) {
                            // Only the first row is read; following the context table order (_id,
                            // context, name, lastMid), columns 1, 2 and 3 give the context string,
                            // the name and the lastMid value stored into expiresAt.
                            cursor.moveToNext();
                            cacheStr = cursor.getString(1);
                            Debugger.v("MDB", "Got contextStr=" + cacheStr);

                            val = new StoredValue();
                            val.name = cursor.getString(2);
                            val.expiresAt = cursor.getLong(3);
                        }
                    } catch (Exception e) {
                        Debugger.i("MDB", "Fail getMessageContextInfo: " + e);
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                            // ignore
                        }
                        cursor = null;
                        owner.db.reopen();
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

            // The cid, gid and member ids are filled only when both the string and the value were
            // read; otherwise the value comes back without them.
            if (cacheStr != null && val != null) {
                MessageDatabase.applyContextString(val, key, cacheStr);
            } else {
                Debugger.i("MDB", "double suck");
            }
            return val != null ? val : Boolean.FALSE;

        default:
            MessageParticipant[] results = null;
            if (cursor != null) {
                try {
                    try {
                        if (cursor.getCount() > 0) {
                            results = new MessageParticipant[cursor.getCount()];

                            // Columns 1 to 5 follow the mesgrxers order after cid: uid, username,
                            // firstname, lastname and customer.
                            for (int i = 0; cursor.moveToNext(); i++) {
                                results[i] = new MessageParticipant();
                                results[i].uid = cursor.getInt(1);
                                results[i].username = cursor.getString(2);
                                results[i].first = cursor.getString(3);
                                results[i].last = cursor.getString(4);
                                results[i].customer = cursor.getString(5);
                                Debugger.s("MDB", "got receiver for cid=" + key + ", " + results[i].uid + ":" + results[i].username);
                            }
                        }
                    } catch (Exception e) {
                        Debugger.w("MDB", "Fail loadParticipantsForContext cid=" + key + ": " + e);
                        results = null;
                        try {
                            cursor.close();
                        } catch (Exception ignored) {
                            // ignore
                        }
                        cursor = null;
                        owner.db.reopen();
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

            // Callers tell success from failure with instanceof, because a failed or empty read
            // returns Boolean.FALSE.
            return results != null ? results : Boolean.FALSE;
        }
    }
}
