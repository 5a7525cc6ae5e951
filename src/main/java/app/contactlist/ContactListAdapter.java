/*
 * RecyclerView adapter over a mutable list of ContactItem rows that picks one of three holder
 * types per row and exposes listener queues that the holders fire into. getItemViewType maps
 * header rows to DIVIDER, search hits to SEARCH_RESULT and the rest to CONTACT_ENTRY, and
 * onCreateViewHolder builds the matching holder. Each holder keeps this adapter so it can read
 * items and update selectedId. pendingFocusId lets a chosen row take focus as soon as its view is
 * attached.
 */
package app.contactlist;

import androidx.recyclerview.widget.RecyclerView;


import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.binding.CardBaseBinding;
import app.binding.ConstraintContainerBinding;
import app.binding.ToolbarActionBinding;

import app.contacts.ContactItem;

import listeners.ListenerList;

import com.milalia.eptt.android.adapter.ContactListAdapter$ViewType;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.jcommon.Debugger;

import n0.f_2;

import java.util.ArrayList;

public final class ContactListAdapter extends RecyclerView.Adapter {
	static final String TAG = "DCLA";

	/**
	 * Filled from outside. Every holder lookup and id query indexes into this list, so changes to
	 * it need matching adapter notifications.
	 */
	public final ArrayList<ContactItem> items;

	public final ContactFragmentWrapper contactSource;

	/**
	 * Holders fire ContactMenuAction events here on a context-menu request, and focusQueue
	 * receives ContactFocusNotifier events from updateSelection.
	 */
	public final ListenerList contextMenuQueue = new ListenerList();
	public final ListenerList<app.channellist.adapter.ContactActionListener> clickQueue = new ListenerList<>();
	public final ListenerList focusQueue = new ListenerList();
	public final boolean searchEnabled;
	/**
	 * Id of the last contact whose row went through updateSelection with a non-null entry; -1
	 * means none yet.
	 */
	public int selectedId;
	/**
	 * When above -1, the attached row whose item id equals this value requests focus.
	 */
	public long pendingFocusId;

	{
		items = new ArrayList<>();
		this.selectedId = -1;
		this.pendingFocusId = -1;
	}

	public ContactListAdapter(ContactFragmentWrapper contactSource, boolean searchEnabled) {
		this.contactSource = contactSource;
		this.searchEnabled = searchEnabled;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public long getItemId(int position) {
		// Out-of-range positions return -1L; otherwise the entry's int id is widened to long.
		return position > -1 && position < items.size() ? items.get(position).entry.id : -1L;
	}

	@Override
	public int getItemViewType(int position) {
		// Out-of-range positions map to UNKNOWN. onCreateViewHolder tests only DIVIDER and
		// SEARCH_RESULT, so UNKNOWN gets a ContactViewHolder.
		return position > -1 && position < items.size() ? items.get(position).isHeader ?
				ContactListAdapter$ViewType.DIVIDER.ordinal() :
				items.get(position).isSearchResult ?
						ContactListAdapter$ViewType.SEARCH_RESULT.ordinal() :
						ContactListAdapter$ViewType.CONTACT_ENTRY.ordinal() : ContactListAdapter$ViewType.UNKNOWN.ordinal();
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((ContactItemHolder) holder).bind(items.get(position));
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		var inflater = LayoutInflater.from(parent.getContext());
		// layouts are inflated through the data binding runtime
		if (viewType == ContactListAdapter$ViewType.DIVIDER.ordinal()) {
			// Each view type uses its own layout resource and binding class, and the cast must
			// match the layout being inflated.
			final var binding = (ConstraintContainerBinding) f_2.L(LayoutInflater.from(parent.getContext()), 2131492976, parent, false, null);
			return new DividerHolder(this, binding);
		} else if (viewType == ContactListAdapter$ViewType.SEARCH_RESULT.ordinal()) {
			final var binding = (ToolbarActionBinding) f_2.L(inflater, 2131492977, parent, false, null);
			return new SearchResultHolder(this, binding);
		}
		final var binding = (CardBaseBinding) f_2.L(inflater, 2131492918, parent, false, null);
		return new ContactViewHolder(this, binding);
	}

	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		final var contactItemHolder = (ContactItemHolder) holder;
		// The holder's getItemId returns a real id only when the adapter has stable ids. Otherwise
		// it returns -1, which never matches here because pendingFocusId must be above -1.
		if (pendingFocusId > -1 && contactItemHolder.getItemId() == pendingFocusId) {
			var focused = contactItemHolder.itemView.requestFocus();
			final var item = contactItemHolder.currentItem();
			final var entry = item != null ? item.entry : null;
			String name = entry != null ? entry.username : null;
			final var msg = "onViewAttachedToWindow requestFocus focused=" + focused
					+ ",name=" + name
					+ ",itemId=" + contactItemHolder.getItemId()
					+ ",pos=" + contactItemHolder.getAbsoluteAdapterPosition();
			Debugger.sv(TAG, msg);
		}
	}

	/**
	 * Linear scan that returns the first row whose entry id equals id, or -1. With duplicate ids,
	 * the earliest row wins.
	 */
	public int indexOfId(int id) {
		var ndx = 0;
		for (var item : items) {
			if (item.entry.id == id) return ndx;
			ndx++;
		}
		return -1;
	}

	/**
	 * A null item or null entry never matches, so the scan returns -1. Every stored row must have
	 * a non-null entry.
	 */
	public int indexOfItem(ContactItem item) {
		var ndx = 0;
		for (var e : items) {
			if (item != null && item.entry != null && e.entry.id == item.entry.id) return ndx;
			ndx++;
		}
		return -1;
	}

	public void selectContact(@NonNull ContactList.Entry contact) {
		int pos = indexOfId(contact.id);
		// Asks RecyclerView to rebind the row found by id so that its bind call runs again.
		notifyItemChanged(pos);
	}
}
