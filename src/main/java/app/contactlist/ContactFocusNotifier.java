/*
 * Carries one contact and does one of two jobs chosen by kind. Kind 0 treats the argument as the
 * D-pad contact fragment: it records the contact as focused in the list view model and in the
 * call-origination state, then updates the soft key. Any other kind treats the argument as the
 * contact list fragment and adds the contact. It shows a banner, sends a list-management entry
 * built from the contact's fields, and asks the view model to note the addition and refresh.
 */
package app.contactlist;

import com.milalia.eptt.android.dpad.SoftKeyStates;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.fragment.ContactListFragment;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;
import app.channellist.adapter.ListObserver;
import app.contacts.ContactItem;
import app.util.StringUtils;

public final class ContactFocusNotifier implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke: 0 for the focus update, any other value for adding the
     * contact.
     */
    public final int kind;
    /**
     * May be null for kind 0, meaning focus left every contact; the add branch reads its entry
     * without a null check.
     */
    public final ContactItem contact;

    public ContactFocusNotifier(ContactItem contactItem, int n) {
        this.kind = n;
        this.contact = contactItem;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                DpadContactObserver dpadContactObserver = (DpadContactObserver) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dpadContactObserver, "$this$notify");
                DpadContactFragment dpadContactFragment = (DpadContactFragment) dpadContactObserver;
                ContactItem contactItem = this.contact;
                ContactList.Entry entry;
                String username;
                if (contactItem != null && (entry = contactItem.entry) != null) {
                    username = entry.username;
                } else {
                    username = null;
                }
                // The previously focused contact is read before it is overwritten below, so the
                // log shows both the old and the new name.
                ContactItem lastSelected = dpadContactFragment.getContactListViewModel().lastSelectedItem;
                ContactList.Entry lastEntry;
                String lastUsername;
                if (lastSelected != null && (lastEntry = lastSelected.entry) != null) {
                    lastUsername = lastEntry.username;
                } else {
                    lastUsername = null;
                }
                Boolean result = contactItem != null ? Boolean.valueOf(contactItem.isSearchResult) : null;
                Debugger.sv("DCOF",
                        StringUtils.builderOf("onContactFocus name=", username, " focusedContact=", lastUsername, " result=")
                        .append(result).toString());
                dpadContactFragment.getContactListViewModel().lastSelectedItem = contactItem;
                dpadContactFragment.getOriginateCallContacts().focusedContactUseCase = contactItem;
                // When a search was active, a non-null focus ends it and moves the fragment's
                // focus to this contact; a null focus leaves the flag set.
                if (contactItem != null && dpadContactFragment.getContactListViewModel().searchActive) {
                    dpadContactFragment.getContactListViewModel().searchActive = false;
                    dpadContactFragment.setContactFocus(contactItem);
                }
                // The soft key changes only while the contact list is the current screen. A
                // search-result row gets ADD_CONTACT; otherwise, or when the contact is null, the
                // fragment computes the state.
                if (dpadContactFragment.getNavigation().isCurrentScreen(ESChatScreen.ContactList)) {
                    dpadContactFragment.setSoftKey(contactItem != null && contactItem.isSearchResult
                            ? SoftKeyStates.ADD_CONTACT
                            : dpadContactFragment.computeSoftKeyState());
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ListObserver listObserver = (ListObserver) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listObserver, "$this$notify");
                ContactItem contactItem = this.contact;
                ContactListFragment contactListFragment = (ContactListFragment) listObserver;
                ContactList.Entry entry = contactItem.entry;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "entry");
                String message = contactListFragment.getString(2131886162);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                contactListFragment.showBanner(0, message);
                // Only id, username, first name and last name are copied into the new
                // list-management entry.
                ListManagementResponse.LmEntry entryToAdd = new ListManagementResponse.LmEntry();
                entryToAdd.id = entry.id;
                entryToAdd.name = entry.username;
                entryToAdd.first = entry.firstName;
                entryToAdd.last = entry.lastName;
                contactListFragment.getListManagementViewModel().addEntry(entryToAdd);
                // Throws an uninitialized-property exception if the adapter was never set; this
                // happens after the entry was sent but before the view model is told of the
                // addition.
                if (contactListFragment.viewAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                contactListFragment.getContactListViewModel().onContactAdded(entry);
                contactListFragment.getContactListViewModel().refreshContacts();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
