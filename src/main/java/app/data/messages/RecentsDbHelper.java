/*
 * Creates and versions the encrypted recents schema: a recents table of calls, and a participants
 * table linked to it by rid. Any version change, up or down, drops both tables and recreates them,
 * so all stored history is lost whenever the version differs.
 */
package app.data.messages;

import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.jcommon.Debugger;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class RecentsDbHelper extends SQLiteOpenHelper
{
	private static final String SYSTEM_ID = "RDA";
	private static final int DATABASE_VERSION = 9;

	public RecentsDbHelper(final ESChatService service, String dbName)
	{
		super(service, dbName, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Debugger.w(SYSTEM_ID, "Creating recents");
		// Column order matters because RecentsDatabase reads rows by position. Adding or moving a
		// column here requires changing those readers and raising the version number.
		db.execSQL("CREATE TABLE recents ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "callfrom TEXT,"
				+ "type INTEGER," // 0 == single 1 == group
				+ "duration INTEGER,"
				+ "endReason INTEGER,"
				+ "missed INTEGER," // 0=answered, 1=missed
				+ "mobileOriginated INTEGER," // 0=terminated call, 1=mobile originated
				+ "timestamp INTEGER,"
				+ "firstname TEXT,"
				+ "lastname TEXT,"
				+ "entryId INTEGER,"
				+ "originatorUid INTEGER,"
				+ "originator TEXT,"
				+ "voiceRecorderUuid TEXT,"
				+ "voiceRecorderKey BLOB,"
				+ "voiceRecorderNonce BLOB,"
				+ "participantCount INTEGER"
				+ ");");

		db.execSQL("CREATE TABLE participants ("
				+ "rid INTEGER,"
				+ "uid INTEGER,"
				+ "username TEXT,"
				+ "firstname TEXT,"
				+ "lastname TEXT,"
				+ "phonenumber TEXT,"
				+ "FOREIGN KEY(rid) REFERENCES recents(_id)"
				+ ");");
		// The index on rid speeds up the per-call participant lookup, which filters on rid.
		db.execSQL("CREATE INDEX rid_index ON participants(rid);");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Debugger.w(SYSTEM_ID, "Downgrading recents database from version " + oldVersion + " to " + newVersion);
		// Downgrade reuses the destructive upgrade, so opening with an older version also clears
		// all data.
		onUpgrade(db, oldVersion, newVersion);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		Debugger.w(SYSTEM_ID, "Upgrading recents database from version " + oldVersion + " to " + newVersion);
		Debugger.w(SYSTEM_ID, "Nuking recents database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS recents;");
		db.execSQL("DROP TABLE IF EXISTS participants;");
		onCreate(db);
	}
}
