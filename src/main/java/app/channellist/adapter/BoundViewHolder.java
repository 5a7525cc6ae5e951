package app.channellist.adapter;

import L0.q0_2;

import app.binding.PermissionHeaderBinding;

public final class BoundViewHolder extends q0_2 {
    public final PermissionHeaderBinding binding;

    public BoundViewHolder(PermissionHeaderBinding binding){
        // Keeps the binding so later binds reach its views directly.
        super(binding.d);
        this.binding = binding;
    }
}
