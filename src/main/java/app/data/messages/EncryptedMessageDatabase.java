/*
 * Backs DbAccess with an SQLCipher database opened with a password. The constructor loads the
 * native libraries, deletes the older unencrypted file for the app id, optionally deletes the
 * encrypted file, and probes whether the encrypted file opens with the password, deleting it and
 * starting over if not. Most operations are wrapped in operation objects and run through
 * runOperation, which returns their result; delete and the three transaction calls use the
 * database field directly.
 */
package app.data.messages;

import android.content.ContentValues;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import net.sqlcipher.database.SQLiteDatabase;

import storage.DbAccess;

public final class EncryptedMessageDatabase extends DbAccess {
    public final MessageDatabase owner;
    public final MessageDbHelper helper;
    public final String password;
    public SQLiteDatabase database;

    public EncryptedMessageDatabase(MessageDatabase owner, final ESChatService context, final String appId, String password, boolean forceNewPassword) {
        super(1);
        this.owner = owner;
        this.password = password;

        // Both native libraries are loaded before any SQLCipher database is opened below.
        System.loadLibrary("crypto");
        System.loadLibrary("sqlcipher");
        // remove the old unencrypted database
        try {
            // File names differ only by extension: ".db" is the plain file removed on every
            // construction, ".dbe" the encrypted one kept between runs.
            context.deleteDatabase("messages-" + appId + ".db");
        } catch (Exception e) {
            // nop
        }
        String _name = "messages-" + appId + ".dbe";
        // With forceNewPassword the encrypted file is deleted first, so the helper below starts
        // from an empty database.
        if (forceNewPassword) {
            Debugger.w("MDB", "delete encrypted db since new password was passed in");
            try {
                context.deleteDatabase(_name);
            } catch (Exception e) {
                    // nop, we are starting fresh
            }
        }
        Debugger.w("MDB", "open encrypted db=" + PlatformLog.beSensitive(_name) + ", version=7");
        MessageDbHelper helper = new MessageDbHelper(this, context, _name);
        try {
            // Opening only checks that the password works; the handle is closed at once, and any
            // exception, such as a wrong password, triggers deletion and a fresh helper.
            SQLiteDatabase maybeDb = helper.getReadableDatabase(password);
            if (maybeDb != null) {
                Debugger.i("MDB", "Was able to open encrypted db");
                maybeDb.close();
            }
        } catch (Exception e) {
            Debugger.e("MDB", "Exception trying to open encrypted db. Nuke it");
            try {
                context.deleteDatabase(_name);
            } catch (Exception ex) {
                // nop
            }
            // The replacement helper refers to the same file name, which no longer exists after
            // the delete.
            helper = new MessageDbHelper(this, context, _name);
        }
        this.helper = helper;
        // Runs only after this.helper is assigned, since the operation receives this object.
        runOperation(new DatabaseOperation(this, 1));
    }

    @Override
    public final String getDebugInfo() {
        return (String) runOperation(new DatabaseOperation(this, 0));
    }

    @Override
    public final long insert(final String table, final ContentValues values) {
        // runOperation returns Object, so each typed method casts and unboxes the operation's
        // result.
        return (Long) runOperation(new DbOperation(this, table, values, 6));
    }

    @Override
    public final int update(final String table, final ContentValues values, final String whereClause, final String[] whereArgs) {
        return (Integer) runOperation(new UpdateOperation(this, table, values, whereClause, whereArgs, 1));
    }

    @Override
    public final int delete(String table, String whereClause, String[] whereArgs) {
        return this.database.delete(table, whereClause, whereArgs);
    }

    @Override
    public final int getCount(final String table, final String[] whereArgs) {
        return (Integer) runOperation(new DbOperation(this, whereArgs, table, 4));
    }

    @Override
    public final Object query(final String table, final CursorMapper mapper) {
        return runOperation(new DbOperation(this, mapper, table, 5));
    }

    @Override
    public final Object queryRows(final String table, final String[] columns, final String selection, final String[] selectionArgs, final String groupBy, final String having, final String orderBy, final CursorMapper mapper) {
        return runOperation(new QueryTask(this, mapper, table, columns, selection, selectionArgs, groupBy, having, orderBy, 1));
    }

    @Override
    public final Object execute(final NamedRunnable namedRunnable, final Object o) {
        // When o is non-null the operation's result is returned; otherwise the operation still
        // runs but null is returned.
        if (o != null) {
            return runOperation(namedRunnable);
        }
        this.runOperation(namedRunnable);
        return null;
    }

    @Override
    public final void close() {
        runOperation(new DatabaseOperation(this, 5));
    }

    @Override
    public final void endTransaction() {
        database.endTransaction();
    }

    @Override
    public final void reopen() {
        runOperation(new DatabaseOperation(this, 2));
    }

    @Override
    public final void vacuum() {
        runOperation(new DatabaseOperation(this, 3));
    }

    @Override
    public final long getNumEntries() {
        return (Long) runOperation(new DatabaseOperation(this, 4));
    }

    @Override
    public final void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }
}
