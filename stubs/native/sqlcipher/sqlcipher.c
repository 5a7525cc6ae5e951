/*
 * Stand-in for SQLCipher's native libraries "sqlcipher" and "crypto" (OpenSSL), which
 * app.data.messages.EncryptedMessageDatabase and RecentsDatabase load through
 * System.loadLibrary before they open their databases. The SQLCipher classes are the Java
 * stand-in in stubs/java/net/sqlcipher, which hands on to android.database.sqlite and calls no
 * native method, so each library is empty: it only has to be found and loaded.
 */
