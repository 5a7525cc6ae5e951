/*
 * Holds one talk burst row's binding and the adapter whose formats and playback state
 * onBindViewHolder reads through it; the binding's container is the item view.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ProgressPanelBindingBase;

public final class TalkBurstViewHolder extends RecyclerView.ViewHolder {

    public final TalkBurstAdapter adapter;

    public final ProgressPanelBindingBase binding;

    public TalkBurstViewHolder(TalkBurstAdapter adapter, ProgressPanelBindingBase progressPanelBindingBase) {
        super(progressPanelBindingBase.container);
        this.adapter = adapter;
        this.binding = progressPanelBindingBase;
    }

}
