/*
 * Base holder for contact-list rows. Subclasses supply bind. currentItem maps the holder's adapter
 * position into the adapter's items list, and updateSelection publishes that item to the adapter's
 * focusQueue and records its id as the adapter's selectedId.
 */
package app.contactlist;

import androidx.recyclerview.widget.RecyclerView;


import androidx.annotation.NonNull;

import app.contacts.ContactItem;

import com.milalia.eptt.jcommon.Debugger;

import n0.f_2;

public abstract class ContactItemHolder extends RecyclerView.ViewHolder {
	public final ContactListAdapter adapter;

	public ContactItemHolder(@NonNull ContactListAdapter adapter, @NonNull f_2 binding) {
		super(binding.d);
		this.adapter = adapter;
	}

	public abstract void bind(ContactItem item);

	/**
	 * Returns null when the position is -1 or past the end of items, for example after a row has
	 * been removed. The position is read again for each check.
	 */
	public final ContactItem currentItem() {
		final var pos = this.getBindingAdapterPosition();
		ContactItem retval = null;
		var sz = adapter.items.size();
		Debugger.v(ContactListAdapter.TAG, pos + " " + sz);
		if (this.getBindingAdapterPosition() > -1 && this.getBindingAdapterPosition() < adapter.items.size()) {
			Debugger.v(ContactListAdapter.TAG, String.valueOf(adapter.items.get(getBindingAdapterPosition())));
			retval = adapter.items.get(getBindingAdapterPosition());
		}
		return retval;
	}

	public final void updateSelection() {
		final var item = currentItem();
		// The notifier is fired even when item is null.
		adapter.focusQueue.fire(new ContactFocusNotifier(item, 0));
		var entry = item != null ? item.entry : null;
		// A null item or entry leaves selectedId unchanged instead of clearing it.
		adapter.selectedId = entry != null ? entry.id : adapter.selectedId;
	}
}
