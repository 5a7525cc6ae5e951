/*
 * Holds a row's ItemRowBindingBase and an ActionDispatcher, passes the binding's d to the
 * ViewHolder base and gives it a ClickHandler built with code 22 and this holder.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.ItemRowBindingBase;
import app.dpad.ActionDispatcher;
import app.navigation.dpad.ClickHandler;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemRowBindingBase binding;
    public final ActionDispatcher presenter;

    public ItemViewHolder(ItemRowBindingBase binding, ActionDispatcher adapter){
        super(binding.d);
        this.binding = binding;
        this.presenter = adapter;
        binding.d.setOnClickListener(new ClickHandler(22, this));
    }
}
