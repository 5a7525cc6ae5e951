/*
 * Runs one database operation, chosen by an integer code, and hands its outcome to waiting
 * threads. Each constructor stores the database, two operation arguments and the code in generic
 * fields. Execute casts them back according to the code, so the code passed in must match the
 * argument shapes and the database class that the chosen branch expects. Every branch ends by
 * setting result and calling notifyAll while holding this object's monitor.
 */
package app.data.messages;

import android.content.ContentValues;
import android.database.Cursor;

import events.MessageDelivery;
import storage.DbAccess;

import com.milalia.eptt.core.common.MessageStatusMetaData;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

public final class DbOperation extends NamedRunnable
{
	public final Object target;
	public final Object arg1;
	public final Object arg2;
	/**
	 * Codes 3, 2 and 1 run on a MessageDatabase2: insert, raw query and metadata row count. Codes
	 * 5 and 4 run a raw query and a metadata row count on an EncryptedMessageDatabase. Code 0 is a
	 * status update on a MessageDatabase, and any other value inserts into an
	 * EncryptedMessageDatabase.
	 */
	public final int opType;

	/**
	 * Insert form, taking a table name and row values; pass code 3 or a value outside 0 to 5.
	 */
	public DbOperation(DbAccess db, String table, ContentValues values, int opType)
	{
		super("insert");
		this.opType = opType;
		target = db;
		arg1 = table;
		arg2 = values;
	}

	/**
	 * Row count form, taking columns and a selection over the metadata table; pass code 1 or 4.
	 */
	public DbOperation(DbAccess db, String[] fields, String selection, int opType)
	{
		super("getCount");
		this.opType = opType;
		target = db;
		arg1 = fields;
		arg2 = selection;
	}

	/**
	 * Query form: the raw SQL statement is run and its cursor is passed to the mapper; pass code 2
	 * or 5.
	 */
	public DbOperation(DbAccess db, CursorMapper converter, String stmt, int opType)
	{
		super("rawQuery");
		this.opType = opType;
		target = db;
		arg1 = converter;
		arg2 = stmt;
	}

	/**
	 * opType is fixed at 0. events receives one MessageDelivery for each metadata row that was
	 * actually updated.
	 */
	public DbOperation(MessageDatabase mdb, MessageStatusMetaData[] updates, ArrayList<MessageDelivery> events)
	{
		super("updateMessageStatusMetaDataInDatabase");
		opType = 0;
		target = mdb;
		arg1 = updates;
		arg2 = events;
	}

	@Override
	public void execute()
	{
		switch (opType)
		{
			case 3: {
				long result = ((MessageDatabase2) target).db.insert((String) arg1, null, (ContentValues) arg2);
				synchronized (this)
				{
					this.result = result;
					notifyAll();
				}
				break;
			}
			case 2: {
				Object result = ((CursorMapper) arg1).map(((MessageDatabase2) target).db.rawQuery((String) arg2, null));
				synchronized (this)
				{
					this.result = result;
					notifyAll();
				}
				break;
			}
			case 1: {
				int result = 0;
				try
				{
					// Any failure here is logged and leaves the count at 0, so the caller sees the
					// same result as for no matching rows.
					Cursor cur = ((MessageDatabase2) target).db.query("metadata", (String[])arg1, (String) arg2, null, null, null, null, null);
					result = cur.getCount();
					cur.close();
				}
				catch (Exception e)
				{
					Debugger.e("MDB", "doNextPass exception " + e);
				}
				synchronized (this)
				{
					this.result = result;
					notifyAll();
				}
				break;
			}
			case 0: {
				((MessageDatabase) target).db.beginTransaction();
				// Records how many events the caller's list already held, so that a failure
				// removes only the events added during this call. Example: the list holds 2, the
				// first update adds a third, then the second update throws, and the list is cut
				// back to 2.
				int start = ((ArrayList<MessageDelivery>) arg2).size();

				MessageStatusMetaData[] updates = (MessageStatusMetaData[]) arg1;
				int len = updates.length;
				for (int x = 0; x < len; x++)
				{
					MessageDelivery event = null;
					MessageStatusMetaData update = updates[x];
					String smid = Long.toString(update.mid);
					Debugger.i("MDB", "update mid " + smid + " MessageStatusMetaData in db");
					try
					{
						ContentValues mValues = new ContentValues();
						mValues.put("total", update.total);
						mValues.put("received", update.received);
						mValues.put("opened", update.opened);
						int count = ((MessageDatabase) target).db.update("metadata", mValues, "mid=?", new String[]{smid});
						// Only a row that actually matched the mid produces a delivery event,
						// which carries the context ID looked up for that mid.
						if (count > 0)
						{
							long cid = ((MessageDatabase) target).getCidForMid(smid);
							event = new MessageDelivery(cid, update.mid, update.total, update.received, update.opened);
						}
						else
						{
							Debugger.w("MDB", "Nothing updated, count=" + count);
						}
					}
					catch (Exception e)
					{
						Debugger.e("MDB", "Exception updating mesaage status metadata: ", e);
						((MessageDatabase) target).db.rollback();
						((ArrayList<MessageDelivery>) arg2).subList(start, ((ArrayList<MessageDelivery>) arg2).size()).clear();
					}
					if (event != null)
					{
						((ArrayList<MessageDelivery>) arg2).add(event);
					}

				}
				((MessageDatabase)target).db.setTransactionSuccessful();
				((MessageDatabase)target).db.endTransaction();

                synchronized (this)
                {
                    result = Boolean.TRUE;
                    notifyAll();
                }
                break;
			}
            default:{
                long result = ((EncryptedMessageDatabase) target).database.insert((String) arg1, null, (ContentValues) arg2);
                synchronized (this)
                {
                    this.result = result;
                    notifyAll();
                }
                break;
            }
            case 5: {
                Object result = ((CursorMapper) arg1).map(((EncryptedMessageDatabase) target).database.rawQuery((String) arg2, null));
                synchronized (this)
                {
                    this.result = result;
                    notifyAll();
                }
                break;
            }
            case 4: {
                int result = 0;
                try
                {
                    Cursor cur = ((EncryptedMessageDatabase) target).database.query("metadata", (String[])arg1, (String) arg2, null, null, null, null, null);
                    result = cur.getCount();
                    cur.close();
                }
                catch (Exception e)
                {
                    Debugger.e("MDB", "getCount exception " + e);
                }
                synchronized (this)
                {
                    this.result = result;
                    notifyAll();
                }
                break;
            }
        }
	}
}
