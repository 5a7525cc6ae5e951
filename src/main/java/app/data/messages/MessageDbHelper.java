/*
 * Opens, creates and rebuilds the SQLCipher message database at schema version 7. A new database
 * gets four tables (context, metadata, messages and mesgrxers) and five indexes. Any version
 * change in either direction drops all four tables and rebuilds them from scratch.
 */
package app.data.messages;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class MessageDbHelper extends SQLiteOpenHelper {
    public final EncryptedMessageDatabase dbManager;

    public MessageDbHelper(EncryptedMessageDatabase encryptedMessageDb, ESChatService netService, String dbName) {
        // Uses the service as the Context, with no cursor factory and no database hook, and
        // SQLCipher's default error handler for corruption.
        super(netService, dbName, null, 7, null, new net.sqlcipher.DefaultDatabaseErrorHandler());
        this.dbManager = encryptedMessageDb;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Debugger.i("MDB", "Creating message database");
        // mid is UNIQUE in both metadata and messages, which links one content row to each
        // metadata row; mesgrxers has no _id and is keyed by the pair (cid, uid).
        String[] tableDdl = {
            "CREATE TABLE context (_id INTEGER PRIMARY KEY,context TEXT NOT NULL UNIQUE,name TEXT,lastMid INTEGER);",
            "CREATE TABLE metadata (_id INTEGER PRIMARY KEY,mid INTEGER UNIQUE,cid INTEGER,msgfromid INTEGER,timestamp INTEGER,type INTEGER,status INTEGER,summary TEXT,total INTEGER,received INTEGER,opened INTEGER);",
            "CREATE TABLE messages (_id INTEGER PRIMARY KEY,mid INTEGER UNIQUE,message TEXT,image TEXT);",
            "CREATE TABLE mesgrxers (cid INTEGER,uid INTEGER,username TEXT,firstname TEXT,lastname TEXT,customer TEXT,UNIQUE(cid, uid));"
        };

        for (int cc = 0; cc < tableDdl.length; cc++)
            db.execSQL(tableDdl[cc]);

        // The indexes cover the lookups MessageDatabase runs: context by key, metadata by cid and
        // mid, messages by mid, and participants by cid.
        String[] indexDdl = {
            "CREATE INDEX context_index ON context(context)",
            "CREATE INDEX cid_mmd_index ON metadata(cid)",
            "CREATE INDEX mid_mmd_index ON metadata(mid)",
            "CREATE INDEX mid_msg_index ON messages(mid)",
            "CREATE INDEX cid_mr_index ON mesgrxers(cid)"
        };

        for (int cc = 0; cc < indexDdl.length; cc++)
            db.execSQL(indexDdl[cc]);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Debugger.w("MDB", "Downgrading message database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        // Delegating to onUpgrade makes a downgrade wipe and rebuild the data in the same way as
        // an upgrade.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration exists: the tables are dropped and recreated, losing all stored data.
        Debugger.w("MDB", "No upgrade path from version " + oldVersion + " to " + newVersion + ". Must destroy all old data");
        db.execSQL("DROP TABLE IF EXISTS messages");
        db.execSQL("DROP TABLE IF EXISTS metadata");
        db.execSQL("DROP TABLE IF EXISTS mesgrxers");
        db.execSQL("DROP TABLE IF EXISTS context");

        // Rebuilding through onCreate keeps the tables and indexes the same as in a new install.
        onCreate(db);
    }
}
