/*
 * Runs one table query and returns whatever the supplied mapper builds from the resulting cursor.
 * Mode 0 queries a MessageDatabase2 and any other mode queries an EncryptedMessageDatabase, so the
 * mode must match the database object given. Both branches pass the same arguments in the same
 * order, with no HAVING clause. The result is stored and waiters are woken under this object's
 * monitor.
 */
package app.data.messages;

import storage.DbAccess;

public final class QueryTask extends NamedRunnable
{
	public final DbAccess db;
	public final CursorMapper converter;
	public final String table;
	public final String[] columns;
	public final String selection;
	public final String[] selectionArgs;
	public final String groupBy;
	public final String orderBy;
	public final String limit;
	public final int mode;

	public QueryTask(DbAccess db, CursorMapper converter, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String orderBy, String limit, int mode)
	{
		super("query");

		this.mode = mode;
		this.db = db;
		this.converter = converter;
		this.table = table;
		this.columns = columns;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.groupBy = groupBy;
		this.orderBy = orderBy;
		this.limit = limit;
	}

	@Override
	public void execute()
	{
		switch (mode)
		{
			case 0: {
				Object result = converter.map(((MessageDatabase2) db).db.query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit));
				synchronized (this)
				{
					this.result = result;
					notifyAll();
				}
				break;
			}
			default: {
				Object result = converter.map(((EncryptedMessageDatabase) db).database.query(table, columns, selection, selectionArgs, groupBy, null, orderBy, limit));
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
