/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * runs only on Android: the default corruption handler, handed on to Android's own
 * (android.database.DefaultDatabaseErrorHandler, which deletes the corrupt file).
 */
package net.sqlcipher;

public final class DefaultDatabaseErrorHandler implements android.database.DatabaseErrorHandler {
    private final android.database.DefaultDatabaseErrorHandler platform = new android.database.DefaultDatabaseErrorHandler();

    @Override
    public void onCorruption(android.database.sqlite.SQLiteDatabase db) {
        platform.onCorruption(db);
    }
}
