package app.channellist.adapter;

import L0.q0_2;

import app.binding.ConstraintTextBinding;

public final class BoundViewHolder extends q0_2 {
    public final ConstraintTextBinding binding;

    public BoundViewHolder(ConstraintTextBinding binding){
        // Keeps the binding so later binds reach its views directly.
        super(binding.d);
        this.binding = binding;
    }
}
