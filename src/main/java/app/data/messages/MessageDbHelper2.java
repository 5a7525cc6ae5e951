/*
 * Creates and resets the schema of the unencrypted message database at version 7. onCreate builds
 * four tables and then their indexes. Upgrade and downgrade both drop all four tables and call
 * onCreate, so any version change wipes stored data instead of migrating it.
 */
package app.data.messages;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

public final class MessageDbHelper2 extends SQLiteOpenHelper {
    public final MessageDatabase2 owner;

    public MessageDbHelper2(final MessageDatabase2 mdb2, final ESChatService context, final String s) {
        // SQLiteOpenHelper compares version 7 with the stored version to decide whether onUpgrade
        // or onDowngrade runs.
        super(context, s, (SQLiteDatabase.CursorFactory)null, 7);
        this.owner = mdb2;
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        Debugger.i("MDB", "Creating message database");
        // mesgrxers has no _id column and allows one row per cid and uid pair; mid is unique in
        // both metadata and messages.
        final String[] array = { "CREATE TABLE context (_id INTEGER PRIMARY KEY,context TEXT NOT NULL UNIQUE,name TEXT,lastMid INTEGER);", "CREATE TABLE metadata (_id INTEGER PRIMARY KEY,mid INTEGER UNIQUE,cid INTEGER,msgfromid INTEGER,timestamp INTEGER,type INTEGER,status INTEGER,summary TEXT,total INTEGER,received INTEGER,opened INTEGER);", "CREATE TABLE messages (_id INTEGER PRIMARY KEY,mid INTEGER UNIQUE,message TEXT,image TEXT);", "CREATE TABLE mesgrxers (cid INTEGER,uid INTEGER,username TEXT,firstname TEXT,lastname TEXT,customer TEXT,UNIQUE(cid, uid));" };
        // The loop bound 4 must match the number of statements in the array; adding a table means
        // raising it.
        for (int i = 0; i < 4; ++i) {
            sqLiteDatabase.execSQL(array[i]);
        }
        final String[] array2 = { "CREATE INDEX context_index ON context(context)", "CREATE INDEX cid_mmd_index ON metadata(cid)", "CREATE INDEX mid_mmd_index ON metadata(mid)", "CREATE INDEX mid_msg_index ON messages(mid)", "CREATE INDEX cid_mr_index ON mesgrxers(cid)" };
        // Indexes are created after the tables they reference; the bound 5 must track the length
        // of array2.
        for (int j = 0; j < 5; ++j) {
            sqLiteDatabase.execSQL(array2[j]);
        }
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int i, final int j) {
        Debugger.w("MDB", "Downgrading message database from version " + i + " to " + j + ", which will destroy all old data");
        this.onUpgrade(sqLiteDatabase, i, j);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int k, final int i) {
        Debugger.w("MDB", "No upgrade path from version " + k + " to " + i + ". Must destroy all old data");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS messages");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS metadata");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS mesgrxers");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS context");
        this.onCreate(sqLiteDatabase);
    }
}
