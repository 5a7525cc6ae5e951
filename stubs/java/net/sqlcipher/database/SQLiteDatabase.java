/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * (libsqlcipher, libcrypto) runs only on Android. It has only the members the app calls, each
 * handed on to android.database.sqlite.SQLiteDatabase, which runs under Robolectric. The database
 * is NOT encrypted: SQLiteOpenHelper accepts the passphrase and does not use it. The SQL is the
 * app's own. stubs/native/sqlcipher builds the empty native libraries that the app's
 * System.loadLibrary("crypto") and ("sqlcipher") calls load.
 */
package net.sqlcipher.database;

import android.content.ContentValues;
import android.database.CursorWrapper;

import net.sqlcipher.Cursor;

public class SQLiteDatabase {
    public final android.database.sqlite.SQLiteDatabase platform;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase platform) {
        this.platform = platform;
    }

    public interface CursorFactory {
    }

    /** A platform cursor under SQLCipher's cursor type. */
    static final class PlatformCursor extends CursorWrapper implements Cursor {
        PlatformCursor(android.database.Cursor cursor) {
            super(cursor);
        }
    }

    public void execSQL(String sql) {
        platform.execSQL(sql);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return platform.insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return platform.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return platform.delete(table, whereClause, whereArgs);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return new PlatformCursor(platform.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return new PlatformCursor(platform.rawQuery(sql, selectionArgs));
    }

    public void beginTransaction() {
        platform.beginTransaction();
    }

    public void setTransactionSuccessful() {
        platform.setTransactionSuccessful();
    }

    public void endTransaction() {
        platform.endTransaction();
    }

    @SuppressWarnings("deprecation")
    public void setLockingEnabled(boolean lockingEnabled) {
        platform.setLockingEnabled(lockingEnabled);
    }

    public void close() {
        platform.close();
    }
}
