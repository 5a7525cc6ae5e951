/*
 * Holder for header rows in ContactListAdapter. It binds nothing, so the row shows its layout as
 * inflated.
 */
package app.contactlist;

import androidx.annotation.NonNull;

import app.contacts.ContactItem;

import n0.f_2;

public final class DividerHolder extends ContactItemHolder {
	public DividerHolder(@NonNull ContactListAdapter adapter, @NonNull f_2 binding) {
		super(adapter, binding);
	}

	@Override
	public void bind(ContactItem item) {
	}

}
