/*
 * Builds a new context for a set of user ids in one database transaction. The context row comes
 * from parent.createContext and the participant from parent.insertParticipant, and each id adds a
 * mesgrxers row holding only cid and uid. After commit, the new context id becomes the task
 * result, published under the task's monitor.
 */
package app.data.messages;

import android.content.ContentValues;

import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

public final class CreateIdContextTask extends NamedRunnable {

	public final MessageDatabase parent;
	public final MessageParticipant messageParticipant;
	public final String name;
	public final int[] ids;

	public CreateIdContextTask(MessageDatabase parent, String name,
			MessageParticipant participant, int[] ids) {
		super("createContextForAdhoc");
		this.parent = parent;
		this.name = name;
		this.messageParticipant = participant;
		this.ids = ids;
	}

	@Override
	public void execute() {

		parent.db.beginTransaction();

		final long cid = parent.createContext(name, null);
		parent.insertParticipant(cid, messageParticipant);
		// An empty ids array still commits a context with only the participant inserted above.
		for (final int id : ids) {
			final ContentValues values = new ContentValues();
			values.put("cid", Long.valueOf(cid));
			values.put("uid", Integer.valueOf(id));
			Debugger.s("MDB", "add contact to cid=" + cid + ", " + id);
			parent.db.insert("mesgrxers", values);
		}

		parent.db.setTransactionSuccessful();
		parent.db.endTransaction();

		// publish the result and wake the threads waiting on this task
		synchronized (this) {
			result = cid;
			notifyAll();
		}
	}

}
