/*
 * Abstract RecyclerView holder base that only forwards the row view to its superclass.
 */
package app.channellist.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(final View view) {
        super(view);
    }
}
