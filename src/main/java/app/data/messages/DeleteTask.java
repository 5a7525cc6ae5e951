/*
 * Deletes chat data inside one transaction and reports the outcome to waiting threads. Mode 0
 * removes a single message by its mid, and also removes its context when that leaves the context
 * empty. Mode 1 removes a whole context together with its metadata, message rows and receiver
 * rows.
 */
package app.data.messages;

import com.milalia.eptt.jcommon.Debugger;

import app.util.StringUtils;

public final class DeleteTask extends NamedRunnable
{
	public final MessageDatabase chatDb;
	public final long contextId;
	public final Object payload;
	public final int mode;

	public DeleteTask(long cid, MessageDatabase mdb, String mid)
	{
		super("deleteMessage");

		mode = 0;
		chatDb = mdb;
		payload = mid;
		contextId = cid;
	}

	public DeleteTask(MessageDatabase mdb, long cid, StringBuilder midlist)
	{
		super("deleteContext");

		mode = 1;
		chatDb = mdb;
		contextId = cid;
		payload = midlist;
	}

	@Override
	public void execute()
	{
		boolean completedNotification = false;

		switch (mode)
		{
			case 0: {
				StringUtils.appendStringAndLog(new StringBuilder("deleteMessage, mid="), (String) payload, "MDB");

				String[] whereArgs = new String[]{(String) payload};
				chatDb.db.beginTransaction();

				chatDb.db.delete("metadata", "mid=?", whereArgs);
				chatDb.db.delete("messages", "mid=?", whereArgs);

				// see if we have any more messages
				if ((chatDb.db.getCount("cid=" + contextId, new String[]{"_id"}) <= 0) && contextId >= 0)
				{
					String scid = Long.toString(contextId);
					StringUtils.infoConcat("Deleting context ", scid, "MDB");

					chatDb.db.delete("context", "_id=?", new String[]{scid});
					chatDb.db.delete("mesgrxers", "cid=?", new String[]{scid});
					completedNotification = true;
				}
				chatDb.db.setTransactionSuccessful();
				chatDb.db.endTransaction();
				synchronized (this)
				{
					result = completedNotification;
					notifyAll();
				}
				break;
			}
			default: {
				chatDb.db.beginTransaction();
				String scid = Long.toString(contextId);
				chatDb.db.delete("context", "_id=?", new String[]{scid});
				chatDb.db.delete("metadata", "cid=?", new String[]{scid});
				Debugger.i("MDB", "Delete messages for cid=" + contextId + ", midlist=" + ((StringBuilder)payload));
				// The list text is placed directly into the IN clause, so it must already be a
				// comma-separated list of message IDs.
				chatDb.db.delete("messages", "_id IN (" + ((StringBuilder)payload) + ")", null);
				chatDb.db.delete("mesgrxers", "cid=?", new String[]{scid});

                chatDb.db.setTransactionSuccessful();
                chatDb.db.endTransaction();

                // After a context delete, the database is closed only when no import thread is
                // set.
                if (chatDb.importThread == null)
                {
                    chatDb.db.close();
                }

                synchronized (this)
                {
                    result = Boolean.TRUE;
                    notifyAll();
                }
                break;
            }
        }
    }
}
