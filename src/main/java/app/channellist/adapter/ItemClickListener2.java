/*
 * Forwards a click on an audio path row to AudioPathAdapter.onItemClicked with the row's current
 * adapter position, and each type value takes the same path.
 */
package app.channellist.adapter;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {

    public final int type;

    public final AudioPathAdapter handler;

    public final ListItemHolder holder;

    public ItemClickListener2(AudioPathAdapter handler, ListItemHolder holder, int i) {
        this.type = i;
        this.handler = handler;
        this.holder = holder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // The position is read at click time rather than bind time, so it follows rows
                // shifted by inserts or removals; an unbound holder yields
                // RecyclerView.NO_POSITION.
                int position = this.holder.getBindingAdapterPosition();
                AudioPathAdapter.onItemClicked(this.handler, position);
                return;
            }
            case 1: {
                int position = this.holder.getBindingAdapterPosition();
                AudioPathAdapter.onItemClicked(this.handler, position);
                return;
            }
            default: {
                int position = this.holder.getBindingAdapterPosition();
                AudioPathAdapter.onItemClicked(this.handler, position);
                return;
            }
        }
    }
}
