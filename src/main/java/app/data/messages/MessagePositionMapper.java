/*
 * Finds the zero-based row index of a message id in a cursor whose first column holds ids; the
 * context name appears only in log output. Rows are scanned in cursor order, the scan stops at the
 * first match, the cursor is closed, and a read failure makes the store reopen its db. The Integer
 * result is -1 when the cursor is null, the id is absent, or a read fails before a match.
 */
package app.data.messages;

import android.database.Cursor;

import com.milalia.eptt.jcommon.Debugger;

public final class MessagePositionMapper
        implements CursorMapper {
    public final MessageDatabase store;
    public final long messageId;
    public final String contextName;

    public MessagePositionMapper(final long messageId, final MessageDatabase store,
                                 final String contextName) {
        this.store = store;
        this.messageId = messageId;
        this.contextName = contextName;
    }


    @Override
    public Object map(final Cursor c) {
        final long messageId = this.messageId;
        final String contextName = this.contextName;
        final MessageDatabase database = this.store;
        int position = -1;
        if (c != null) {
            boolean failed = false;
            try {
                int row = 0;
                while (c.moveToNext()) {
                    if (c.getLong(0) == messageId) {
                        Debugger.i("MDB", "Found mid=" + messageId + " at pos=" + row + " in context=" + contextName);
                        position = row;
                        break;
                    }
                    // row counts the rows already passed, so a match on the third row gives 2.
                    ++row;
                }
            } catch (Exception ex) {
                failed = true;
                Debugger.i("MDB", "Fail getPositionOfMessageInContext: " + ex);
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
        return position;
    }
}
