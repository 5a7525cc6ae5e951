/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * runs only on Android: the one call the app makes, handed on to android.database.DatabaseUtils.
 */
package net.sqlcipher;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static long queryNumEntries(SQLiteDatabase db, String table) {
        return android.database.DatabaseUtils.queryNumEntries(db.platform, table);
    }
}
