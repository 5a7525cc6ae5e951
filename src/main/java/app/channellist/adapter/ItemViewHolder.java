package app.channellist.adapter;

import L0.q0_2;

import app.binding.ItemRowBindingBase;
import app.dpad.ActionDispatcher;
import app.navigation.dpad.RowClickHandler;

public final class ItemViewHolder extends q0_2 {
    public final ItemRowBindingBase binding;
    public final ActionDispatcher presenter;

    public ItemViewHolder(ItemRowBindingBase binding, ActionDispatcher adapter){
        super(binding.d);
        this.binding = binding;
        this.presenter = adapter;
        // The listener is attached once per holder at construction, not on each bind.
        binding.d.setOnClickListener(new RowClickHandler(22, this));
    }
}
