/*
 * Stand-in for SQLCipher for Android (net.zetetic:android-database-sqlcipher), whose native code
 * runs only on Android: the cursor type that the stand-in's SQLiteDatabase returns, an
 * android.database.Cursor as in SQLCipher.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
