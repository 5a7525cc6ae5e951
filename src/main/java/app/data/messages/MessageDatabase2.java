/*
 * Wraps an unencrypted Android SQLite message database behind the DbAccess operations. The
 * constructor probes the file and, if it cannot be opened, deletes it and starts over, then runs
 * task code 1. Most reads and writes are wrapped in an operation object and passed to
 * runOperation, whose return value is cast to the expected type. delete and the three transaction
 * calls use db directly instead, so db must already be set when they are called.
 */
package app.data.messages;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.util.StringUtils;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import storage.DbAccess;

public final class MessageDatabase2 extends DbAccess {
    public SQLiteDatabase db;
    public final MessageDatabase source;
    public final MessageDbHelper2 helper;

    public MessageDatabase2(final MessageDatabase source, final ESChatService eschatService, final String s) {
        super(1);
        this.source = source;
        // The same name goes to the helper and to deleteDatabase, so a nuke removes exactly the
        // file the helper opens.
        final String concatThreeStrings = StringUtils.concatThreeStrings("messages-", s, ".db");
        Debugger.w("MDB", "open non-encrypted db=" + concatThreeStrings + ", version=" + 7);
        MessageDbHelper2 helper = new MessageDbHelper2(this, eschatService, concatThreeStrings);
        // Opening once for reading runs the helper's create or upgrade step; any exception there
        // makes the constructor delete the file and build a fresh helper, losing stored messages.
        try {
            final SQLiteDatabase writableDatabase = helper.getReadableDatabase();
            if (writableDatabase != null) {
                Debugger.i("MDB", "Was able to open db");
                writableDatabase.close();
            }
        }
        catch (Exception ex) {
            Debugger.e("MDB", "Exception trying to open db. Nuke it");
            try {
                eschatService.deleteDatabase(concatThreeStrings);
            }
            catch (Exception ex2) {}
            helper = new MessageDbHelper2(this, eschatService, concatThreeStrings);
        }
        this.helper = helper;
        // Task code 1 runs only after helper is assigned; the task receives this object.
        this.runOperation(new DatabaseTask(this, 1));
    }

    @Override
    public final int update(final String s, final ContentValues contentValues, final String s2, final String[] array) {
        return (int)this.runOperation(new UpdateOperation(this, s, contentValues, s2, array, 0));
    }

    @Override
    public final int delete(final String s, final String s2, final String[] array) {
        return this.db.delete(s, s2, array);
    }

    @Override
    public final int getCount(final String s, final String[] array) {
        return (int)this.runOperation(new DbOperation(this, array, s, 1));
    }

    @Override
    public final long insert(final String s, final ContentValues contentValues) {
        return (long)this.runOperation(new DbOperation(this, s, contentValues, 3));
    }

    @Override
    public final Object execute(final NamedRunnable r, final Object o) {
        // o acts only as a flag: non-null returns the operation's result, null runs it and returns
        // null.
        if (o != null) {
            return this.runOperation(r);
        }
        this.runOperation(r);
        return null;
    }

    @Override
    public final Object query(final String s, final CursorMapper cursorMapper) {
        return this.runOperation(new DbOperation(this, cursorMapper, s, 2));
    }

    @Override
    public final Object queryRows(final String s, final String[] array, final String s2, final String[] array2, final String s3, final String s4, final String s5, final CursorMapper cursorMapper) {
        return this.runOperation(new QueryTask(this, cursorMapper, s, array, s2, array2, s3, s4, s5, 0));
    }

    @Override
    public final String getDebugInfo() {
        return (String)this.runOperation(new DatabaseTask(this, 0));
    }

    @Override
    public final void vacuum() {
        this.runOperation(new DatabaseTask(this, 5));
    }

    @Override
    public final void beginTransaction() {
        this.db.beginTransaction();
    }

    @Override
    public final void reopen() {
        this.runOperation(new DatabaseTask(this, 3));
    }

    @Override
    public final void close() {
        this.runOperation(new DatabaseTask(this, 2));
    }

    @Override
    public final long getNumEntries() {
        return (long)this.runOperation(new DatabaseTask(this, 4));
    }

    @Override
    public final void endTransaction() {
        this.db.endTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        this.db.setTransactionSuccessful();
    }
}
