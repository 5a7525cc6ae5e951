/*
 * Runs one SQL update against the database held by db and publishes the affected row count as
 * result, notifying threads waiting on this object.
 */
package app.data.messages;

import android.content.ContentValues;

import storage.DbAccess;

public final class UpdateOperation extends NamedRunnable {
    public final int operation;
    public final DbAccess db;
    public final ContentValues values;
    public final String[] whereArgs;
    public final String whereClause;
    public final String table;


    /**
     * Parameter s becomes whereClause and array becomes whereArgs.
     */
    public UpdateOperation(DbAccess db, final String table, final ContentValues contentValues, final String s, final String[] array, int operation) {
        super("update");
        this.operation = operation;
        this.db = db;
        this.table = table;
        this.values = contentValues;
        this.whereClause = s;
        this.whereArgs = array;
    }

    @Override
    public final void execute() {
        // Operation 0 expects db to be a MessageDatabase2 and any other value an
        // EncryptedMessageDatabase, which passes 1; a mismatch throws ClassCastException.
        switch (operation) {
            case 0: {
                int update = ((MessageDatabase2)this.db).db.update(table, this.values, this.whereClause, this.whereArgs);
                // Setting result under the lock before notifyAll lets a waiter read the count as
                // soon as it wakes.
                synchronized (this) {
                    this.result = update;
                    this.notifyAll();
                }
                break;
            }
            default: {
                int update = ((EncryptedMessageDatabase)this.db).database.update(table, this.values, this.whereClause, this.whereArgs);
                synchronized (this) {
                    this.result = update;
                    this.notifyAll();
                }
                break;
            }
        }
    }
}
