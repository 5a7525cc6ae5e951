/*
 * Mutable holder for one Cursor reference; the field may be null.
 */
package app.support;

import android.database.Cursor;

public final class CursorHolder {
    public Cursor cursor;
}
