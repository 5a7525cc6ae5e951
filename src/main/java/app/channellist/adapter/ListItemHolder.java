package app.channellist.adapter;

import L0.q0_2;

import app.binding.ConstraintImageBinding;

public final class ListItemHolder extends q0_2 {

    public final AudioPathAdapter adapter;

    public final ConstraintImageBinding binding;

    public int position;

    public ListItemHolder(AudioPathAdapter adapter, ConstraintImageBinding constraintImageBinding) {
        this.adapter = adapter;
        super(constraintImageBinding.constraintRoot);
        this.binding = constraintImageBinding;
        // -1 marks a holder with no position stored yet.
        this.position = -1;
    }

}
