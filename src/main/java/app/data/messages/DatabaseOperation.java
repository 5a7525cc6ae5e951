/*
 * Runs one numbered operation on the encrypted message database's shared handle and hands the
 * outcome to waiting threads. The constructor turns the code into a name for NamedRunnable, and
 * execute switches on the same code to count, open, close, reopen, vacuum or build a debug
 * summary. Every branch sets result and calls notifyAll inside a block synchronized on this
 * operation. Open, reopen and vacuum recovery all replace encryptedMessageDb.database and turn its
 * locking off.
 */
package app.data.messages;

import app.util.StringUtils;

import com.milalia.eptt.jcommon.Debugger;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import android.database.sqlite.SQLiteDiskIOException;

public final class DatabaseOperation extends NamedRunnable {
    /**
     * Codes 0 to 4 each have their own branch in execute; 5 and any other value run VACUUM.
     */
    public final int opCode;
    public final EncryptedMessageDatabase encryptedMessageDb;

    public DatabaseOperation(final EncryptedMessageDatabase messageDb, final int n) {
        super(DatabaseOperation.operationName(n));
        this.opCode = n;
        this.encryptedMessageDb = messageDb;
    }

    /**
     * Codes 1 to 5 each have a name; 0 and any other value fall to the default and are named
     * getDebugInfo.
     */
    private static String operationName(final int n) {
        switch (n) {
            default: {
                return "getDebugInfo";
            }
            case 5: {
                return "vacuum";
            }
            case 4: {
                return "queryNumEntries";
            }
            case 3: {
                return "reopen";
            }
            case 2: {
                return "close";
            }
            case 1: {
                return "open";
            }
        }
    }

    @Override
    public final void execute() {
        switch (this.opCode) {
            case 0: {
                // Counts rows in the metadata, messages and mesgrxers tables and joins them with
                // labels into one text block.
                final long queryNumEntries = DatabaseUtils.queryNumEntries(this.encryptedMessageDb.database, "metadata");
                final long queryNumEntries2 = DatabaseUtils.queryNumEntries(this.encryptedMessageDb.database, "messages");
                final long queryNumEntries3 = DatabaseUtils.queryNumEntries(this.encryptedMessageDb.database, "mesgrxers");
                final String info = StringUtils.buildLongMessage(queryNumEntries, "Message Database (Enc):\nMetadata Count: ", "\nMessage Count: ").append(queryNumEntries2).append("\nReceivers Count: ").append(queryNumEntries3).toString();
                // Setting result and notifying under the same monitor lets a thread waiting on
                // this operation see the finished value when it wakes.
                synchronized (this) {
                    this.result = info;
                    this.notifyAll();
                }
                return;
            }
            case 1: {
                // Opens with the stored password through the helper; locking is then turned off,
                // the same setting the reopen and vacuum-recovery paths apply.
                this.encryptedMessageDb.database = this.encryptedMessageDb.helper.getWritableDatabase(this.encryptedMessageDb.password);
                this.encryptedMessageDb.database.setLockingEnabled(false);
                synchronized (this) {
                    this.result = true;
                    this.notifyAll();
                }
                return;
            }
            case 2: {
                final SQLiteDatabase database = this.encryptedMessageDb.database;
                // With no handle yet, close still reports true.
                if (database != null) {
                    database.close();
                }
                synchronized (this) {
                    this.result = true;
                    this.notifyAll();
                }
                return;
            }
            case 3: {
                Debugger.i("MDB", "reopen db");
                final SQLiteDatabase database = this.encryptedMessageDb.database;
                // The old handle is closed before the helper hands out a new writable one, so this
                // branch does not leave the old handle open.
                if (database != null) {
                    database.close();
                }
                (this.encryptedMessageDb.database = this.encryptedMessageDb.helper.getWritableDatabase(this.encryptedMessageDb.password)).setLockingEnabled(false);
                synchronized (this) {
                    this.result = true;
                    this.notifyAll();
                }
                return;
            }
            case 4: {
                // Only the metadata table is counted; the boxed long becomes the result.
                final long queryNumEntries = DatabaseUtils.queryNumEntries(this.encryptedMessageDb.database, "metadata");
                synchronized (this) {
                    this.result = queryNumEntries;
                    this.notifyAll();
                }
                return;
            }
            default: {
                // A disk I/O failure during VACUUM is logged and handled by closing and reopening
                // the handle; the operation still reports true either way.
                try {
                    this.encryptedMessageDb.database.execSQL("VACUUM");
                }
                catch (SQLiteDiskIOException ex3) {
                    Debugger.w("MDB", "Fail VACUUM, e=" + ex3);
                    final SQLiteDatabase database = this.encryptedMessageDb.database;
                    if (database != null) {
                        database.close();
                    }
                    (this.encryptedMessageDb.database = this.encryptedMessageDb.helper.getWritableDatabase(this.encryptedMessageDb.password)).setLockingEnabled(false);
                }
                synchronized (this) {
                    this.result = true;
                    this.notifyAll();
                }
                return;
            }
        }
    }
}
