/*
 * Builds a new conversation context from a list of contacts inside one database transaction.
 * parent.createContext makes the context row and returns its id, and parent.insertParticipant adds
 * the given participant. Each entry then becomes one mesgrxers row tied to that id. After commit,
 * the id is stored as the task result and all threads waiting on the task's monitor are woken, so
 * waiters see the id only once the rows are committed.
 */
package app.data.messages;

import android.content.ContentValues;

import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

public final class CreateContactContextTask extends NamedRunnable {

	public final MessageDatabase parent;
	public final String name;
	public final ContactList.Entry[] entries;
	public final MessageParticipant messageParticipant;

	public CreateContactContextTask(MessageDatabase parent, String name,
			MessageParticipant messageParticipant, ContactList.Entry[] entries) {
		super("createContextForAdhoc");
		this.parent = parent;
		this.name = name;
		this.messageParticipant = messageParticipant;
		this.entries = entries;
	}

	@Override
	public void execute() {

		parent.db.beginTransaction();

		final long cid = parent.createContext(name, null);
		parent.insertParticipant(cid, messageParticipant);
		for (final ContactList.Entry entry : entries) {
			final ContentValues values = new ContentValues();
			values.put("cid", Long.valueOf(cid));
			values.put("uid", Integer.valueOf(entry.id));
			values.put("username", entry.username);
			// Null first name, last name and customer values are written as empty strings, so each
			// inserted row holds text in all three columns.
			String firstName = entry.firstName;
			if (firstName == null) {
				firstName = "";
			}
			values.put("firstname", firstName);
			String lastName = entry.lastName;
			if (lastName == null) {
				lastName = "";
			}
			values.put("lastname", lastName);
			String customer = entry.customer;
			if (customer == null) {
				customer = "";
			}
			values.put("customer", customer);
			Debugger.s("MDB", "add contact to cid=" + cid + ", " + entry.id + ":" + entry.username);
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
