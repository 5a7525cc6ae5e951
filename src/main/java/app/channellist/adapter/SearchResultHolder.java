package app.channellist.adapter;

import app.binding.ToolbarActionBinding;

/**
 * A holder for contact search-result rows. It keeps the toolbar-style binding and its
 * ContactRecyclerAdapter, which onBindViewHolder reads to set the title and the close button.
 */
public final class SearchResultHolder extends ContactMenuViewHolder {

    public final ContactRecyclerAdapter contactAdapter;

    public final ToolbarActionBinding binding;

    public SearchResultHolder(ContactRecyclerAdapter adapter, ToolbarActionBinding binding) {
        super(adapter, binding.root);
        this.contactAdapter = adapter;
        this.binding = binding;
    }
}
