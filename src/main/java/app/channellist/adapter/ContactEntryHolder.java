/*
 * A RecyclerView holder for one contact card: it keeps the adapter and card binding and sends
 * every tap on the card root to a ClickHandler of kind 9.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import app.binding.CardBaseBinding;
import app.ui.ClickHandler;

public final class ContactEntryHolder extends RecyclerView.ViewHolder {

    public final ContactAdapter callbacks;
    public final CardBaseBinding binding;

    public ContactEntryHolder(ContactAdapter callbacks, CardBaseBinding binding) {
        super(binding.root);

        this.callbacks = callbacks;
        this.binding = binding;

        // The handler is given this holder and the adapter, so it can find the row's position and
        // item when the click comes.
        binding.root.setOnClickListener(new ClickHandler(
                this, 9, callbacks
        ));
    }

}
