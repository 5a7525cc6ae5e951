/*
 * Runs one maintenance or query operation on a message database, chosen by kind, and publishes
 * what it yields as the task result under the task's monitor. The MessageDatabase2 constructor
 * takes the kind from the caller and derives the task name from it. The MessageDatabase
 * constructor always means reset, kind 6. Every operation that produces no other value yields
 * Boolean true.
 */
package app.data.messages;

import android.database.DatabaseUtils;

import app.util.StringUtils;

public final class DatabaseTask extends NamedRunnable {

	public final int kind;
	public final Object target;

	public DatabaseTask(MessageDatabase2 parent, int kind) {
		// Kinds without a named constant, such as 0, get the name getDebugInfo.
		super(switch (kind) {
			case CLOSE -> "close";
			case OPEN -> "open";
			case REOPEN -> "reopen";
			case QUERY -> "queryNumEntries";
			case VACUUM -> "vacuum";
			default -> "getDebugInfo";
		});
		this.kind = kind;
		this.target = parent;
	}

	public DatabaseTask(MessageDatabase parent) {
		super("reset");
		this.kind = 6;
		this.target = parent;
	}

	private static final int CLOSE = 2;
	private static final int OPEN = 1;
	private static final int QUERY = 4;
	private static final int REOPEN = 3;
	private static final int VACUUM = 5;

	@Override
	public void execute() {
		final Object result = switch (kind) {
			// Kind 0 reports the row counts of the metadata, messages and mesgrxers tables as one
			// text block.
			case 0 -> {
				final MessageDatabase2 database = (MessageDatabase2) target;
				final long metadataCount = DatabaseUtils.queryNumEntries(database.db, "metadata");
				final long messageCount = DatabaseUtils.queryNumEntries(database.db, "messages");
				final long participantsCount = DatabaseUtils.queryNumEntries(database.db, "mesgrxers");
				yield StringUtils.buildLongMessage(metadataCount, "Message Database (Std):\nMetadata Count: ",
						"\nMessage Count: ").append(messageCount).append("\nParticipants Count: ")
						.append(participantsCount).toString();
			}
			case 1 -> {
				final MessageDatabase2 database = (MessageDatabase2) target;
				// Opening replaces db with the helper's writable database and turns locking off on
				// that handle.
				database.db = database.helper.getWritableDatabase();
				database.db.setLockingEnabled(false);
				yield true;
			}
			case 2 -> {
				final MessageDatabase2 database = (MessageDatabase2) target;
				if (database.db != null) {
					database.db.close();
				}
				yield true;
			}
			case 3 -> {
				final MessageDatabase2 database = (MessageDatabase2) target;
				// Reopen closes any current handle before taking a fresh one; a null db is simply
				// replaced.
				if (database.db != null) {
					database.db.close();
				}
				database.db = database.helper.getWritableDatabase();
				database.db.setLockingEnabled(false);
				yield true;
			}
			// The count is yielded boxed as a Long, unlike the Boolean results of the other
			// operation kinds.
			case 4 -> DatabaseUtils.queryNumEntries(((MessageDatabase2) target).db, "metadata");
			case 5 -> {
				((MessageDatabase2) target).db.execSQL("VACUUM");
				yield true;
			}
			default -> {
				final MessageDatabase database = (MessageDatabase) target;
				// A null where clause deletes every row, so all four tables are emptied, and the
				// file is then vacuumed to shrink it.
				database.db.delete("context", null, null);
				database.db.delete("metadata", null, null);
				database.db.delete("messages", null, null);
				database.db.delete("mesgrxers", null, null);
				database.db.vacuum();
				yield true;
			}
		};
		// publish the result and wake the threads waiting on this task
		synchronized (this) {
			this.result = result;
			notifyAll();
		}
	}
}
