/*
 * Writes one outgoing chat message into the message database in a single transaction. It inserts a
 * metadata row that describes the message and a messages row that holds its text and image. The
 * pending message's ID is used as the row key, the message ID and the timestamp. Once both inserts
 * are committed, it stores TRUE as the result and wakes any thread waiting on this task's monitor.
 */
package app.data.messages;

import android.content.ContentValues;

import com.milalia.eptt.android.common.MessageContent;

public final class AddOutgoingMessageTask extends NamedRunnable
{
	public final MessageDatabase chatDb;
	public final PendingMessage message;
	public final int fromId;
	public final MessageContent content;

	public AddOutgoingMessageTask(MessageDatabase mdb, PendingMessage message, int fromId, MessageContent content)
	{
		super("addOutgoingMessageToDatabase");

		chatDb = mdb;
		this.message = message;
		this.fromId = fromId;
		this.content = content;
	}

	@Override
	public void execute()
	{
		chatDb.db.beginTransaction();
		// put an entry for the metadata
		ContentValues mValues = new ContentValues();
		mValues.put("_id", message.messageId);
		mValues.put("mid", message.messageId);
		mValues.put("cid", message.contextId);
		mValues.put("msgfromid", fromId);
		mValues.put("timestamp", message.messageId);
		String text = (String) content.text;
		// Type is a bit mask: 1 means text is present and 2 means an image is present. A message
		// with both gets 3, and one with neither gets 0.
		int type = 0;
		if (text != null)
		{
			// the summary is capped at 64 characters
			mValues.put("summary", (text.length() > 64)
					? text.substring(0, 64)
					: text);
			type |= 1;
		}
		if (content.image != null)
		{
			type |= 2;
		}
		mValues.put("type", type);
		mValues.put("status", 1);
		mValues.put("total", 0);
		mValues.put("received", 0);
		mValues.put("opened", 0);
		chatDb.db.insert("metadata", mValues);

		// save the message
		ContentValues cValues = new ContentValues();
		cValues.put("_id", message.messageId);
		cValues.put("mid", message.messageId);
		if (text != null)
		{
			cValues.put("message", text);
		}
		String image = (String) content.image;
		if (image != null)
		{
			cValues.put("image", image);
		}

		chatDb.db.insert("messages", cValues);
		chatDb.db.setTransactionSuccessful();
		chatDb.db.endTransaction();
		synchronized (this)
		{
			result = Boolean.TRUE;
			notifyAll();
		}
	}
}
