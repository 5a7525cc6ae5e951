/*
 * Turns a query Cursor into the result of one of several message-database reads, with the branch
 * chosen by the kind fixed at construction. The branches that read the cursor themselves close a
 * non-null cursor in a finally block and, after a read failure, ask the owning MessageDatabase to
 * reopen its db. A branch that finds nothing returns Boolean false, an empty list, 0 or -1 instead
 * of null, so callers must check the returned object's type or sentinel. Kinds 3, 7, 9 and any
 * unlisted kind hand the cursor to MessageDatabase.readMessageMetaData.
 */
package app.data.messages;

import android.database.Cursor;

import com.milalia.eptt.android.common.ConversationKey;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.List;

import android.database.sqlite.SQLiteDiskIOException;

public final class MessageCursorMapper
        implements CursorMapper {
    /**
     * Picks the branch of map; values 0 to 9 have their own cases, and any other value falls
     * through to the metadata reader like 3, 7 and 9.
     */
    public final int kind;
    /**
     * Supplies the db whose reopen is called after failures and the readMessageMetaData helper.
     */
    public final MessageDatabase gateway;

    public MessageCursorMapper(final MessageDatabase gateway, final int kind) {
        this.kind = kind;
        this.gateway = gateway;
    }

    /**
     * The result is boxed to Object, so int and long results come back as Integer and Long; a null
     * cursor skips all reading and returns the branch's empty value.
     */
    @Override
    public Object map(final Cursor c) {
        switch (this.kind) {
            // Reads the context IDs in the first column
            case 0: {
                final MessageDatabase database = this.gateway;
                Object unopenedContextIds = null;
                if (c != null) {
                    boolean failed = false;
                    try {
                        // The count check keeps an empty cursor from allocating a zero-length
                        // array, so no rows yields Boolean false rather than an empty array.
                        if (c.getCount() > 0) {
                            int id = 0;
                            // The array is sized from getCount before iterating; if a read throws
                            // partway through, the partly filled array is still returned with
                            // unread slots left at 0.
                            unopenedContextIds = new long[c.getCount()];
                            while (c.moveToNext()) {
                                ((long[]) unopenedContextIds)[id++] = c.getLong(0);
                            }
                        }
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.i("MDB", "Fail getContextIdsWithUnopenedMessages: " + ex);
                    } finally {
                        try {
                            // Close errors are swallowed so they cannot replace the result or skip
                            // the reopen check below.
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    // the database is reopened only after a failed read
                    if (failed) {
                        database.db.reopen();
                    }
                }
                // Example: two rows holding 5 and 9 give long[]{5, 9}; a null or empty cursor
                // gives Boolean false.
                return (unopenedContextIds == null) ? Boolean.valueOf(false) :
                        unopenedContextIds;
            }

            // Collects the IDs in the first column
            case 1: {
                final MessageDatabase database = this.gateway;
                // The list exists before the null check, so callers always get a list: empty for a
                // null or empty cursor, and holding the ids read so far if a read fails midway.
                List<Long> messageIdList = new ArrayList<Long>();

                if (c != null) {
                    boolean failed = false;
                    try {
                        if (c.getCount() > 0) {
                            while (c.moveToNext()) {
                                messageIdList.add(c.getLong(0));
                            }
                        }
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.e("MDB", "addMetaDataToDatabase exception " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    if (failed) {
                        database.db.reopen();
                    }
                }

                return messageIdList;
            }
            // Returns the conversation keys contained in c
            case 2: {
                final MessageDatabase database = this.gateway;
                ConversationKey[] contextIdsForUnreadMessages = null;
                if (c != null) {
                    boolean failed = false;
                    try {
                        if (c.getCount() > 0) {
                            int id = 0;
                            Debugger.v("MDB", "Process " + c.getCount() + " contexts");
                            contextIdsForUnreadMessages = new ConversationKey[c.getCount()];
                            while (c.moveToNext()) {
                                final long contextId = c.getLong(0);
                                // Column 1 holds the context string that applyContextString
                                // combines with the numeric id from column 0 to fill the new key.
                                final String contextStr = c.getString(1);
                                contextIdsForUnreadMessages[id] = new ConversationKey();
                                MessageDatabase.applyContextString(contextIdsForUnreadMessages[id],
                                        contextId, contextStr);
                                // id advances only after a key is filled, so a failure midway
                                // leaves the later slots null in the returned array.
                                id++;
                            }
                        }
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.i("MDB", "Fail getContextIdsWithUnopenedMessages: " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    if (failed) {
                        database.db.reopen();
                    }
                }

                return (contextIdsForUnreadMessages == null) ? Boolean.valueOf(false) :
                        contextIdsForUnreadMessages;
            }

            case 3: {
                // Reading the cursor is left to readMessageMetaData; a null from it becomes
                // Boolean false.
                Object messageMetaData = this.gateway.readMessageMetaData(c);
                return (messageMetaData == null) ? Boolean.valueOf(false) : messageMetaData;
            }
            case 4: {
                final MessageDatabase database = this.gateway;
                int id2 = 0;
                if (c != null) {
                    boolean failed = false;
                    try {
                        // Only the row count is used, so the cursor is never moved; a null cursor
                        // or a failing getCount returns 0.
                        id2 = c.getCount();
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.i("MDB", "Fail contextIdForMetadata: " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    if (failed) {
                        database.db.reopen();
                    }
                }
                return id2;
            }

            case 5: {
                final MessageDatabase database = this.gateway;
                // Starts as Boolean false and turns true only when the cursor has at least one
                // row.
                Object success = false;
                if (c != null) {
                    Exception failure = null;
                    try {
                        if (c.getCount() > 0) {
                            success = true;
                        }
                    } catch (Exception ex) {
                        failure = ex;
                        Debugger.e("MDB", "addMessageToDatabase exception: " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // Unlike the other branches, only a SQLiteDiskIOException triggers the reopen;
                    // any other exception is logged and the result stays false.
                    if (failure instanceof SQLiteDiskIOException) {
                        Debugger.i("MDB", "Try to close and re-open the DB");
                        database.db.reopen();
                    }
                }
                return success;
            }

            // Collects the IDs in the first column
            case 6: {
                // Same collection as kind 1; only the warning-level failure log differs.
                final MessageDatabase database = this.gateway;
                List<Long> messageIdList = new ArrayList<>();

                if (c != null) {
                    boolean failed = false;
                    try {
                        if (c.getCount() > 0) {
                            while (c.moveToNext()) {
                                messageIdList.add(c.getLong(0));
                            }
                        }
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.w("MDB", "Fail deleteContext: " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    if (failed) {
                        database.db.reopen();
                    }
                }

                return messageIdList;
            }

            case 7: {
                Object messageMetaData = this.gateway.readMessageMetaData(c);
                return (messageMetaData == null) ? Boolean.valueOf(false) : messageMetaData;
            }

            case 8: {
                final MessageDatabase database = this.gateway;
                // -1 means no id: it is returned for a null or empty cursor and when the read
                // fails.
                long id3 = -1L;
                if (c != null) {
                    boolean failed = false;
                    try {
                        if (c.getCount() > 0) {
                            // The count check guarantees a row, so moveToNext's result is not
                            // checked; only the first row's column 0 is read and any later rows
                            // are ignored.
                            c.moveToNext();
                            id3 = c.getLong(0);
                        }
                    } catch (Exception ex) {
                        failed = true;
                        Debugger.i("MDB", "Fail getContextId: " + ex);
                    } finally {
                        try {
                            c.close();
                        } catch (Exception ex2) {
                        }
                    }
                    if (failed) {
                        database.db.reopen();
                    }
                }
                return id3;
            }

            case 9: {
                Object messageMetaData = this.gateway.readMessageMetaData(c);
                return (messageMetaData == null) ? Boolean.valueOf(false) : messageMetaData;
            }
            default: {
                // Unlisted kinds behave like 3, 7 and 9.
                Object messageMetaData = this.gateway.readMessageMetaData(c);
                return (messageMetaData == null) ? Boolean.valueOf(false) : messageMetaData;
            }
        }
    }
}
