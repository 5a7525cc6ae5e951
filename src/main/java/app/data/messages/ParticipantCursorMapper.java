/*
 * Builds a MessageParticipant from a cursor's first row, taking uid from column 1 and username,
 * first, last and customer from columns 2 to 5; column 0 is never read. The context id and uid
 * given to the constructor appear only in the failure log. The cursor is closed after reading, and
 * any failure discards the partly filled participant and makes the store reopen its db. Boolean
 * false is returned when the cursor is null, empty or unreadable.
 */
package app.data.messages;

import android.database.Cursor;

import com.milalia.eptt.core.common.MessageParticipant;
import com.milalia.eptt.jcommon.Debugger;

public final class ParticipantCursorMapper
        implements CursorMapper {
    public final MessageDatabase store;
    public final long contextId;
    public final int uid;

    public ParticipantCursorMapper(final MessageDatabase store, final long contextId, final int uid) {
        this.store = store;
        this.contextId = contextId;
        this.uid = uid;
    }

    @Override
    public Object map(final Cursor c) {
        final long contextId = this.contextId;
        final int uid = this.uid;
        final MessageDatabase database = this.store;
        MessageParticipant participant = null;
        if (c != null) {
            boolean failed = false;
            try {
                if (c.getCount() > 0) {
                    participant = new MessageParticipant();
                    c.moveToNext();
                    participant.uid = c.getInt(1);
                    participant.username = c.getString(2);
                    participant.first = c.getString(3);
                    participant.last = c.getString(4);
                    participant.customer = c.getString(5);
                }
            } catch (Exception ex) {
                failed = true;
                participant = null;
                Debugger.w("MDB", "Fail loadParticipantForContext cid=" + contextId + ", uid=" + uid + ": " + ex);
            } finally {
                try {
                    c.close();
                } catch (Exception ex2) {
                }
            }
            if (failed) {
                database.db.reopen();
            }
        }
        return (participant == null) ? Boolean.valueOf(false) : participant;
    }
}
