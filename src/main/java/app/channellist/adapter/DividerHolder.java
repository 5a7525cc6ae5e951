/*
 * A holder for header divider rows. The contact adapter binds nothing into it.
 */
package app.channellist.adapter;

import android.view.View;

public final class DividerHolder extends ContactMenuViewHolder {

    public DividerHolder(ContactRecyclerAdapter adapter, View view) {
        super(adapter, view);
    }
}
