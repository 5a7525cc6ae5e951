/*
 * Converts the current row of a Cursor into one result object.
 */
package app.data.messages;

import android.database.Cursor;

public interface CursorMapper {
    Object map(final Cursor cursor);
}
