/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * runs only on Android: the key hook type of SQLiteOpenHelper's constructor. The app passes none,
 * so it has no members here.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
}
