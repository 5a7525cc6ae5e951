/*
 * Concrete holder for rows that need nothing beyond the base view.
 */
package app.channellist.adapter;

import android.view.View;

public final class SimpleViewHolder extends BaseViewHolder {

    public SimpleViewHolder(final View view) {
        super(view);
    }
}
