/*
 * Holds a viewType 0 contact row: it keeps the CardBaseBinding and its ContactAdapter, whose
 * selectedItems the bind reads, and puts a ClickHandler built with code 3 on the container.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.CardBaseBinding;
import app.ui.ClickHandler;

public final class ContactViewHolder extends RecyclerView.ViewHolder {

    public final ContactAdapter adapter;
    public final CardBaseBinding binding;

    public ContactViewHolder(ContactAdapter contactAdapter, CardBaseBinding binding) {
        super(binding.container);
        this.adapter = contactAdapter;
        this.binding = binding;
        binding.container.setOnClickListener(new ClickHandler(this, 3, contactAdapter));
    }
}
