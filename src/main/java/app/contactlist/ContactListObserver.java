/*
 * Handles three kinds of updates for the D-pad contact fragment, chosen by kind. Kind 0 ignores
 * its argument and recomputes the soft key. Kind 1 receives server search results and either shows
 * a not-found toast or hands them to the view model. Any other kind receives the full contact
 * list. It drops hidden rows, marks contacts already selected for a call, diffs copies against the
 * adapter and swaps them in, and picks a default focus. It then checks whether the remembered
 * focused contact still exists, clearing focus or moving it to the top row.
 */
package app.contactlist;

import android.content.Context;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.SwipeRecyclerBinding;
import app.contacts.ContactItem;
import app.diff.ContactDiffCallback;
import app.talnedor.helpers.FragmentNavigator;
import app.focus.ContactFocusState;
import app.injection.TextHelpers;
import app.ui.snackbar.ContactSelectionUtil;
import com.milalia.eptt.android.dpad.contacts.DpadContactFragment;
import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.viewmodel.CallViewModel;
import com.milalia.eptt.android.viewmodel.ContactListViewModel;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;
import java.util.Iterator;

public final class ContactListObserver implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final DpadContactFragment fragment;

    public ContactListObserver(DpadContactFragment dpadContactFragment, int n) {
        this.kind = n;
        this.fragment = dpadContactFragment;
    }

    @Override
    public final Object invoke(Object mode) {
        DpadContactFragment dpadContactFragment = fragment;
        switch (kind) {
            case 0: {
                dpadContactFragment.setSoftKey(dpadContactFragment.computeSoftKeyState());
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ListManagementResponse.LmEntry[] results = (ListManagementResponse.LmEntry[]) mode;
                // A null result array is skipped entirely, with no log or toast.
                if (results != null) {
                    TextHelpers.debugInfoBoolean("observeSearchResults isSearchResultsNullOrEmpty=", "DCOF",
                            results.length == 0);
                    // Results take effect only while the contact list is the current screen;
                    // otherwise they are dropped.
                    if (dpadContactFragment.getNavigation().isCurrentScreen(ESChatScreen.ContactList)) {
                        if (results.length == 0) {
                            Context context = dpadContactFragment.getContext();
                            // The toast needs a context, so a detached fragment skips it.
                            if (context != null) {
                                String message = dpadContactFragment.getString(2131887076);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                                FragmentNavigator.showToast(0, context, message);
                            }
                        } else {
                            ContactListViewModel viewModel = dpadContactFragment.getContactListViewModel();
                            ArrayList contacts = new ArrayList<>();
                            // The array is copied into a fresh list before it is passed on; for
                            // example, three entries give a list of three.
                            kotlin.collections.CollectionsKt.addAll(contacts, results);
                            viewModel.observeContactSearchResults(contacts);
                        }
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ArrayList result = (ArrayList) mode;
                Debugger.v("DCOF", "emitContactList contact list size=" + result.size());
                boolean empty = result.isEmpty();
                kotlin.Unit focused = null;
                // An empty list skips the adapter update, so the adapter keeps its previous rows
                // and no default focus is chosen.
                if (!empty) {
                    ContactListAdapter adapter = dpadContactFragment.viewAdapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    ArrayList visible = new ArrayList<>();
                    Iterator iterator = result.iterator();
                    // Hidden contacts never reach the adapter, but the focus check further down
                    // still searches the unfiltered list.
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        if (!((ContactItem) element).isHidden) {
                            visible.add(element);
                        }
                    }
                    // Selected entries come from the call view model, so rows already picked for a
                    // call show as marked.
                    ContactList.Entry[] selectedEntries = ((CallViewModel) dpadContactFragment.actionViewModel.getValue())
                            .originateCallContacts.getSelectedEntryArray();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedEntries, "selectedEntries");
                    ArrayList marked = new ArrayList<>();
                    // Marking runs on a separate list holding the visible items, before those
                    // items are copied below.
                    kotlin.collections.CollectionsKt.toCollection(visible, marked);
                    ContactSelectionUtil.markSelectedContacts(marked, selectedEntries);
                    Debugger.i("DCLA", "setContactList hasFixedCSM=" + adapter.searchEnabled);
                    // Each visible item is copied, so the adapter holds its own instances, which
                    // the diff compares against the current rows.
                    ArrayList copies = new ArrayList<>();
                    for (ContactItem contactItem : (ArrayList<ContactItem>) visible) {
                        copies.add(contactItem.copy());
                    }
                    ArrayList items;
                    // The diff is taken against the adapter's old list before that list is cleared
                    // and refilled, and updates are dispatched only after that. The adapter
                    // therefore rebinds against the new rows; clearing first would diff the new
                    // list against itself.
                    DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ContactDiffCallback(copies, items = adapter.items));
                    items.clear();
                    items.addAll(copies);
                    diffResult.dispatchUpdatesTo(adapter);
                    long focusedId = dpadContactFragment.getListFocusUseCase().focusedId;
                    int id = -1;
                    // A focused id of -1 means nothing is focused yet. The first adapter row's
                    // entry id becomes the focus, and -1 stays when the list is empty or that row
                    // has no entry.
                    if (focusedId == -1) {
                        ContactFocusState focusState = dpadContactFragment.getListFocusUseCase();
                        ContactListAdapter adapter1 = dpadContactFragment.viewAdapter;
                        if (adapter1 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        ContactItem first = kotlin.collections.CollectionsKt.firstOrNull(adapter1.items);
                        if (first != null) {
                            List.Entry entry = first.entry;
                            if (entry != null) {
                                id = entry.id;
                            }
                        }
                        focusState.focusedId = id;
                        ContactListAdapter adapter2 = dpadContactFragment.viewAdapter;
                        if (adapter2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        // The long focus id is narrowed to int for the adapter's selection and
                        // position lookup.
                        adapter2.selectedId = (int) dpadContactFragment.getListFocusUseCase().focusedId;
                        SwipeRecyclerBinding binding = dpadContactFragment.getBinding();
                        ContactListAdapter adapter3 = dpadContactFragment.viewAdapter;
                        if (adapter3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        // Scrolls to the row carrying that id; for example, focus id 42 held by
                        // the row at index 3 scrolls to position 3.
                        int position = adapter3.indexOfId((int) dpadContactFragment.getListFocusUseCase().focusedId);
                        binding.recyclerView.scrollToPosition(position);
                    }
                }
                ContactItem focusedContact = dpadContactFragment.getOriginateCallContacts().focusedContactUseCase;
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                // With a remembered focused contact, the list is searched by entry id, and a match
                // returns at once, keeping the focus.
                if (focusedContact != null) {
                    // An empty list leaves the remembered focus untouched.
                    if (!result.isEmpty()) {
                        search: {
                            if (!result.isEmpty()) {
                                Iterator iterator = result.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break search;
                                    }
                                } while (((ContactItem) iterator.next()).entry.id != focusedContact.entry.id);
                                return unit;
                            }
                        }
                        // No contact has the focused id any more. Focus, the last selection and
                        // the adapter's pending focus are cleared, and searchActive is set, so the
                        // next non-null focus event in the focus handler moves focus to that
                        // contact.
                        int fragmentId = dpadContactFragment.getId();
                        int size = result.size();
                        Debugger.i("DCOF",
                                "checkFocusedItemExists remove " + dpadContactFragment + " id=" + fragmentId
                                + " contacts.size=" + size);
                        dpadContactFragment.setContactFocus(null);
                        dpadContactFragment.getContactListViewModel().lastSelectedItem = null;
                        ContactListAdapter adapter = dpadContactFragment.viewAdapter;
                        if (adapter == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                        adapter.pendingFocusId = -1L;
                        dpadContactFragment.getContactListViewModel().searchActive = true;
                    }
                } else {
                    // With no remembered focus, the adapter's first row is chosen, or the second
                    // row when the first is a header.
                    ContactListAdapter adapter = dpadContactFragment.viewAdapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                    ArrayList items = adapter.items;
                    ContactItem top;
                    if (items.size() > 0) {
                        top = (ContactItem) items.get(0);
                    } else {
                        top = null;
                    }
                    if (top != null) {
                        if (top.isHeader) {
                            ContactListAdapter adapter1 = dpadContactFragment.viewAdapter;
                            if (adapter1 == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                                throw null;
                            }
                            ArrayList items1 = adapter1.items;
                            ContactItem next;
                            if (1 < items1.size()) {
                                next = (ContactItem) items1.get(1);
                            } else {
                                next = null;
                            }
                            if (next != null) {
                                Debugger.s("DCOF", "checkFocusedItemExists focus on top name=" + next.entry.username);
                                // In the header case the second row is stored without calling
                                // restoreFocusedItem, unlike the non-header path below.
                                dpadContactFragment.storeFocusedItem(next);
                                focused = unit;
                            }
                        } else {
                            Debugger.s("DCOF", "checkFocusedItemExists focus on top name=" + top.entry.username);
                            dpadContactFragment.storeFocusedItem(top);
                            dpadContactFragment.restoreFocusedItem();
                            focused = unit;
                        }
                        if (focused != null) {
                            return unit;
                        }
                    }
                    // Reached when the adapter is empty, or when its first row is a header with
                    // nothing after it.
                    Debugger.w("DCOF", "checkFocusedItemExists no contacts");
                }
                return unit;
            }
        }
    }
}
