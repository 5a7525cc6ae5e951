/*
 * Stores call history in an SQLCipher-encrypted database that holds recents rows and their
 * participants, with one file per domain. The constructor opens the file with the given password,
 * discards and recreates it when it cannot be opened, then clears tables that have grown far past
 * the tuned limit. Readers build single or group call entries from recents rows by column position
 * and attach participants from the second table. clearAll, getRecentCall and getRecentCalls2
 * synchronize on this object, and loadParticipants takes no lock of its own but is called from
 * inside those readers.
 */
package app.data.messages;

import android.content.ContentValues;

import com.milalia.eptt.android.common.BaseCallEntry;
import com.milalia.eptt.android.common.DefaultCallEntry;
import com.milalia.eptt.android.common.GroupCallEntry;
import com.milalia.eptt.android.common.tunable.PlatformTunables;
import com.milalia.eptt.android.service.ESChatService;
import com.milalia.eptt.core.common.CallHistEntry;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.UUID;

import net.sqlcipher.Cursor;
import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public final class RecentsDatabase
{
	private static final String SYSTEM_ID = "RDA";
	private static final int DATABASE_VERSION = 9;

	public final SQLiteDatabase database;
	public final PlatformTunables tunables;
	public int vacuumCounter;

	public RecentsDatabase(ESChatService service, String domain, String password, boolean isOldDbDeleted, PlatformTunables tunables)
	{
		vacuumCounter = 0;
		this.tunables = tunables;

		// The native libraries are loaded before any SQLCipher database call is made.
		System.loadLibrary("crypto");
		System.loadLibrary("sqlcipher");

		String dbName = "recents-" + domain + ".dbe";
		SQLiteOpenHelper helper = null;

		// When the caller reports the old database as deleted, the file is removed so that the
		// helper creates a new one; any failure to delete is ignored.
		if (isOldDbDeleted)
		{
			Debugger.w(SYSTEM_ID, "delete encrypted db since new password was passed in");
			try
			{
				service.deleteDatabase(dbName);
			}
			catch (final Exception e)
			{
			}
		}

		Debugger.w(SYSTEM_ID, "open db=" + PlatformLog.beSensitive(dbName) + ", table=recents, version=" + DATABASE_VERSION);
		helper = new RecentsDbHelper(service, dbName);
		try
		{
			// Trial open with the password: if it throws, the file is deleted and a new helper is
			// created, so the writable open below starts from an empty database.
			SQLiteDatabase unencryptedDb = helper.getReadableDatabase(password);
			if (unencryptedDb != null)
			{
				Debugger.i(SYSTEM_ID, "Was able to open encrypted db");
				unencryptedDb.close();
			}
		}
		catch (Exception e1)
		{
			Debugger.e(SYSTEM_ID, "Exception trying to open encrypted db. Nuke it");
			try
			{
				service.deleteDatabase(dbName);
			}
			catch (final Exception e1_1)
			{
			}
			helper = new RecentsDbHelper(service, dbName);
		}

		database = helper.getWritableDatabase(password);
		long count;
		synchronized (this)
		{
			count = DatabaseUtils.queryNumEntries(database, "recents");
		}
		// Recents are wiped only when the limit is small. Example: with recentsMax 50, 101 stored
		// rows exceed 100, so everything is cleared; with recentsMax of 100 or more, this check
		// never clears.
		if ((tunables.recentsMax < 100) && (count > (tunables.recentsMax * 2L)))
		{
			Debugger.w(SYSTEM_ID, StringUtils.buildLongMessage(count, "clear recents because count ", " greatly exceeds ").append(tunables.recentsMax).toString());
			clearAll();
		}

		// Also clear the recents if the participants count exceeds 255 participants per allowed recent.
		if ((count = DatabaseUtils.queryNumEntries(database, "participants")) > (tunables.recentsMax * 255L))
		{
			Debugger.w(SYSTEM_ID, StringUtils.buildLongMessage(count, "clear recents because participants count ", " exceeds ").append(tunables.recentsMax * 255).toString());
			clearAll();
		}
	}

	/**
	 * Builds a one-to-one entry from a recents row using fixed column positions that follow the
	 * table order in the helper, from 0 for _id through 16 for participantCount. participantCount
	 * is kept in retryCount. The voice recorder key and nonce are read only when a UUID string is
	 * present, and UUID.fromString throws on malformed text.
	 */
	public static DefaultCallEntry readCall(Cursor cursor)
	{
		DefaultCallEntry entry = new DefaultCallEntry();
		entry.id = cursor.getInt(0);
		String callfrom = cursor.getString(1);
		entry.duration = cursor.getInt(3);
		entry.endReason = cursor.getInt(4);
		entry.missed = (cursor.getInt(5) != 0);
		entry.mobileOriginated = (cursor.getInt(6) != 0);
		entry.timestamp = cursor.getInt(7);
		String firstname = cursor.getString(8);
		String lastname = cursor.getString(9);
		// entryId == 10
		int originatorUid = cursor.getInt(10);
		String voiceRecorderUuid = cursor.getString(13);
		if (voiceRecorderUuid != null)
		{
			entry.voiceRecorderUuid = UUID.fromString(voiceRecorderUuid);
			entry.voiceRecorderKey = cursor.getBlob(14);
			entry.voiceRecorderNonce = cursor.getBlob(15);
		}
		entry.retryCount = cursor.getInt(16);

		// An originator is attached only when there is a positive uid and a non-empty callfrom;
		// empty first or last names are stored as null.
		if (originatorUid > 0 && (callfrom != null && callfrom.length() > 0))
		{
			// Store the originator separately
			if (firstname == null || firstname.length() <= 0)
			{
				firstname = null;
			}
			if (lastname == null || lastname.length() <= 0)
			{
				lastname = null;
			}

			entry.originator = new CallHistEntry.Participant(originatorUid, callfrom, firstname, lastname);
		}
		return entry;
	}

	/**
	 * Uses the same layout as readCall, except that column 1 is the group name, column 10 is the
	 * group ID, and the originator comes from columns 11 and 12.
	 */
	public static GroupCallEntry readGroupCall(Cursor cursor)
	{
		GroupCallEntry entry = new GroupCallEntry();
		entry.id = cursor.getInt(0);
		entry.groupName = cursor.getString(1);
		entry.duration = cursor.getInt(3);
		entry.endReason = cursor.getInt(4);
		entry.missed = (cursor.getInt(5) != 0);
		entry.mobileOriginated = (cursor.getInt(6) != 0);
		entry.timestamp = cursor.getInt(7);
		String firstname = cursor.getString(8);
		String lastname = cursor.getString(9);
		// entryId == 10
		entry.groupId = cursor.getInt(10);
		int originatorUid = cursor.getInt(11);
		String originatorName = cursor.getString(12);
		String voiceRecorderUuid = cursor.getString(13);
		if (voiceRecorderUuid != null)
		{
			entry.voiceRecorderUuid = UUID.fromString(voiceRecorderUuid);
			entry.voiceRecorderKey = cursor.getBlob(14);
			entry.voiceRecorderNonce = cursor.getBlob(15);
		}
		entry.retryCount = cursor.getInt(16);

		if (originatorUid > 0 && (originatorName != null && originatorName.length() > 0))
		{
			// Store the originator separately
			if (firstname == null || firstname.length() <= 0)
			{
				firstname = null;
			}
			if (lastname == null || lastname.length() <= 0)
			{
				lastname = null;
			}

			entry.originator = new CallHistEntry.Participant(originatorUid, originatorName, firstname, lastname);
		}
		return entry;
	}

	/**
	 * Removes every row from recents and participants while holding this object's lock.
	 */
	public synchronized void clearAll()
	{
		database.delete("recents", null, null);
		database.delete("participants", null, null);
		vacuumCounter++;
		if (vacuumCounter > 50)
		{
			vacuumCounter = 0;
			Thread vt = new RingtonePlayer(0, this);
			vt.setName("RdbVacuum");
			vt.start();
		}
		vacuumCounter = 0;
	}

	/**
	 * Returns the recent call. If the given ID is >= 0, this call returns the recent call with that timestamp (the ID its callers give).
	 * If the id is negative, the recent call returned is the most recent.
	 *
	 * @param id The id to search for
	 * @return Most recent call or the recent call associated with the given ID, null otherwise
	 */
	public synchronized BaseCallEntry getRecentCall(long id)
	{
		BaseCallEntry retval = null;
		// A non-negative id is matched against the timestamp column, not _id. Ordering by newest
		// timestamp with a limit of 1 makes a negative id return the latest call.
		Cursor cursor = database.query("recents", null, id >= 0 ? "timestamp=" + id : null, null, null, null, "timestamp DESC", "1");
		if (cursor != null && cursor.getCount() > 0 && cursor.getColumnCount() >= 2)
		{
			cursor.moveToNext();
			int type = cursor.getInt(2);
			// A row with fewer than 13 columns, or with a type other than 0 or 1, is logged and
			// null is returned.
			if (type == 1 && cursor.getColumnCount() >= 13)
			{
				retval = readGroupCall(cursor);
				loadParticipants(retval);
			}
			else if (type == 0 && cursor.getColumnCount() >= 13)
			{
				retval = readCall(cursor);
				loadParticipants(retval);
			}
			else
			{
				Debugger.e(SYSTEM_ID, com.bumptech.glide.c_2.a(type, "Fail getRecentCall: type: ", ": ").append(cursor.getColumnCount()).toString());
			}
		}
		if (cursor != null)
		{
			try
			{
				cursor.close();
			}
			catch (Exception e)
			{
			}
		}
		return retval;
	}

	/**
	 * Fills entry.participants from rows whose rid equals entry.id, sorted by username. When no
	 * rows match, the list is left untouched, so it may stay null. Column 5, the phone number, is
	 * not read.
	 */
	public void loadParticipants(BaseCallEntry entry)
	{
		String selection = "rid=" + entry.id;
		Cursor participantResults = database.query("participants", null, selection, null, null, null, "username ASC", null);
		if (participantResults != null && participantResults.getCount() > 0 && participantResults.getColumnCount() >= 6)
		{
			entry.participants = new ArrayList<>(participantResults.getCount());
			for (int x = 0; x < participantResults.getCount(); x++)
			{
				participantResults.moveToNext();

				// columns: 0=rid; 1=uid; 2=username, 3=firstname; 4=lastname; 5=phonenumber
				participantResults.getInt(0);
				int id = participantResults.getInt(1);
				String username = participantResults.getString(2);
				String firstname = participantResults.getString(3);
				String lastname = participantResults.getString(4);
				CallHistEntry.Participant parInfo = new CallHistEntry.Participant(id, username, firstname, lastname);
				entry.participants.add(parInfo);
			}
		}
		if (participantResults != null)
		{
			try
			{
				participantResults.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	public synchronized BaseCallEntry[] getRecentCalls2()
	{
		long s = System.currentTimeMillis();
		ArrayList<BaseCallEntry> results = new ArrayList<>();
		String stmt = "SELECT * FROM recents ORDER BY timestamp DESC";
		Cursor cursor = database.rawQuery(stmt, null);

		if (cursor != null && cursor.getCount() > 0 && cursor.getColumnCount() >= 2)
		{
			// Holds the number of rows, not columns, so each recents row is visited once, newest
			// first.
			int columnCount = cursor.getCount();
			for (int x = 0; x < columnCount; x++)
			{
				cursor.moveToNext();
				// columns: 0=_id; 1=callFrom, 2=type, 3=duration, 4=endReason, 5=missed, 6=mobileOriginated
				int type = cursor.getInt(2);
				if (type == 1)
				{
					GroupCallEntry entry = readGroupCall(cursor);
					results.add(entry);
				}
				else if (type == 0)
				{
					DefaultCallEntry entry = readCall(cursor);
					// For a mobile-originated one-to-one call whose stored count is 0, the
					// participants are loaded and the count is written back. Example: 3
					// participant rows set participantCount to 3, so later reads skip this step.
					// With no participant rows the count stays 0 and the lookup repeats next time.
					if (entry.mobileOriginated && entry.retryCount == 0)
					{
						// Is this a mobileOriginated call with no participant count stored? If so, fix it
						loadParticipants(entry);
						if (entry.participants != null && entry.participants.size() > 0)
						{
							entry.retryCount = entry.participants.size();
							String smid = Long.toString(entry.id);
							Debugger.i(SYSTEM_ID, "Fix participantCount=" + entry.retryCount + " on recent=" + smid);
							ContentValues mValues = new ContentValues();
							mValues.put("participantCount", entry.retryCount);
							database.update("recents", mValues, "_id=?", new String[]{smid});
						}
					}
					// Group entries and the other single entries are returned without
					// participants; getRecentCall loads participants for a single entry.
					results.add(entry);
				}
				else
				{
					Debugger.e(SYSTEM_ID, com.bumptech.glide.c_2.a(type, "Fail getRecentCalls: type: ", ": ").append(cursor.getColumnCount()).toString());
				}
			}
		}
		if (cursor != null)
		{
			try
			{
				cursor.close();
			}
			catch (Exception e)
			{
			}
		}
		Debugger.i(SYSTEM_ID, "getRecentCalls() took " + (System.currentTimeMillis() - s));
		return results.toArray(new BaseCallEntry[0]);
	}

	@Override
	public void finalize() throws Throwable
	{
		// Closes the connection when the object is collected; errors from close are ignored.
		Debugger.w(SYSTEM_ID, "close db");
		synchronized (this)
		{
			try
			{
				database.close();
			}
			catch (final Exception e)
			{
			}
		}
		super.finalize();
	}
}
