package app.channellist.adapter;

import L0.q0_2;

import app.binding.ProgressPanelBindingBase;

/**
 * Holds a talk-burst row binding plus the adapter whose formats and playback state g reads.
 */
public final class TalkBurstViewHolder extends q0_2 {

    public final TalkBurstAdapter adapter;

    public final ProgressPanelBindingBase binding;

    public TalkBurstViewHolder(TalkBurstAdapter adapter, ProgressPanelBindingBase progressPanelBindingBase) {
        this.adapter = adapter;
        super(progressPanelBindingBase.container);
        this.binding = progressPanelBindingBase;
    }

}
