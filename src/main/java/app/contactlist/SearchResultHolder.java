/*
 * Holder for search-result rows in the contact list. bind shows the entry's display name, hides
 * the close icon and sets the container's activated state from the item's selected flag. The
 * holder registers itself for context-menu and focus events on its view. A context-menu request
 * fires a ContactMenuAction into the adapter's contextMenuQueue, and any focus change runs
 * updateSelection.
 */
package app.contactlist;

import android.view.ContextMenu;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.ToolbarActionBinding;

import app.contacts.ContactItem;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.common.ui.ParticipantDisplay;
import com.milalia.eptt.jcommon.Debugger;

public final class SearchResultHolder extends ContactItemHolder implements View.OnCreateContextMenuListener, View.OnFocusChangeListener {
	public final ToolbarActionBinding binding;
	public final ContactListAdapter listAdapter;

	public SearchResultHolder(@NonNull ContactListAdapter listAdapter, @NonNull ToolbarActionBinding binding) {
		super(listAdapter, binding);
		this.listAdapter = listAdapter;
		this.binding = binding;
		binding.d.setOnCreateContextMenuListener(this);
		binding.d.setOnFocusChangeListener(this);
	}

	@Override
	public void bind(ContactItem item) {
		var iconView = binding.closeButton;
		// INVISIBLE keeps the icon's space in the layout, unlike GONE.
		iconView.setVisibility(View.INVISIBLE);

		var container = binding.containerLayout;
		container.setActivated(item.selected);

		var title = ParticipantDisplay.getDisplayName(item.entry, false);
		// An empty display name falls back to the add-contact label.
		if (title.isEmpty()) {
			var context = binding.d.getContext();
			title = context.getString(R.string.label_add_contact);

		}
		var titleView = binding.titleText;
		titleView.setText(title);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		var item = currentItem();
		// A stale holder with no current item adds no menu action.
		if (item != null) {
			listAdapter.contextMenuQueue.fire(new ContactMenuAction(item,
					this.listAdapter,
					this,
					menu, 1));
		}
	}

	@Override
	public void onFocusChange(View view, boolean b) {
		Debugger.v(ContactListAdapter.TAG, "onFocusChange search item hasFocus=" + b);
		// Runs on both gaining and losing focus, because b is not checked.
		updateSelection();
	}
}
