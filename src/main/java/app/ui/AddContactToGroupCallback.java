/*
 * Bundles three reactions of the add-contact-to-group screen into one function object, picked by
 * the variant given at construction. Variant 0 replaces the view model's selectedContacts with the
 * non-null entries of an incoming contact list. Variant 1 keeps only contacts whose network type
 * is 0, diffs them against the adapter's current items and swaps the adapter's contents. Any other
 * variant turns a widget state into feedback: a confirmation dialog for NoneState, or a toast with
 * the resolved error text for ResIdState. The fragment's adapter and dialogFactory must be set
 * before the matching variant runs.
 */
package app.ui;

import android.content.Context;

import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.core.common.ContactList;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.jcommon.Debugger;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

import app.contacts.ContactItem;
import app.channellist.adapter.ContactAdapter;
import app.diff.ContactDiffCallback;
import app.dialog.DialogHelper;
import app.dispatch.ServiceStateLambda;
import app.callwidget.WidgetState;
import app.callwidget.NoneState;
import app.callwidget.ResIdState;
import app.talnedor.helpers.FragmentNavigator;
import com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel;
import com.milalia.eptt.android.common.ui.StringResolver;

public final class AddContactToGroupCallback implements V6.l_2 {

    public final int variant;

    public final AddContactToGroupFragment fragment;

    public AddContactToGroupCallback(AddContactToGroupFragment addContactToGroupFragment, int variant) {
        this.variant = variant;
        this.fragment = addContactToGroupFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        DialogHelper dialogHelper;
        J6.d_2 unitObject = J6.d_2.a;
        switch (this.variant) {
            case 0:
                // A null list leaves the current selection untouched. A non-null list clears it
                // first, so the selection reflects only the latest list.
                List list = (ContactList) obj;
                if (list != null) {
                    AddContactToGroupViewModel viewModel = this.fragment.getViewModel();
                    viewModel.getClass();
                    ArrayList arrayList = viewModel.selectedContacts;
                    arrayList.clear();
                    List.Entry[] entryArr = list.entries;
                    W6.f_2.e("entries", entryArr);
                    for (List.Entry entry : entryArr) {
                        // Null slots in the entries array are skipped. Each kept entry is cast to
                        // ContactList.Entry, so an entry of any other List.Entry type throws
                        // ClassCastException.
                        if (entry != null) {
                            arrayList.add((ContactList.Entry) entry);
                        }
                    }
                }
                return unitObject;
            case 1:
                ArrayList arrayList2 = (ArrayList) obj;
                W6.f_2.c(arrayList2);
                ArrayList arrayList3 = new ArrayList();
                // Only contacts with networkType 0 pass the filter. For example, three items with
                // network types 0, 2 and 0 leave two.
                for (Object element : arrayList2) {
                    if (((ContactItem) element).contact.networkType == 0) {
                        arrayList3.add(element);
                    }
                }
                AddContactToGroupFragment addContactToGroupFragment = this.fragment;
                ContactAdapter contactAdapter = addContactToGroupFragment.contactsAdapter;
                if (contactAdapter == null) {
                    W6.f_2.k("contactsAdapter");
                    throw null;
                }
                if (addContactToGroupFragment.commonUseCase == null) {
                    W6.f_2.k("commonUseCase");
                    throw null;
                }
                ArrayList items = contactAdapter.items;
                // The diff result is computed while items still holds the old contents. It is
                // applied to the adapter only after items has been emptied and refilled with the
                // filtered list.
                L0.n_2 diffResult = L0.r.c(new ContactDiffCallback(arrayList3, K6.h_2.p0(items)));
                items.removeAll(items);
                items.addAll(arrayList3);
                diffResult.a(contactAdapter);
                return unitObject;
            default:
                WidgetState widgetState = (WidgetState) obj;
                W6.f_2.f("state", widgetState);
                // NoneState is treated as success and ResIdState as an error carrying a string
                // resource. Any other WidgetState type reaches the NoWhenBranchMatchedException
                // below.
                boolean isSuccess = widgetState instanceof NoneState;
                AddContactToGroupFragment addContactToGroupFragment2 = this.fragment;
                if (isSuccess) {
                    Debugger.i("ACTGF", " success adding the group member");
                    dialogHelper = addContactToGroupFragment2.dialogFactory;
                    if (dialogHelper != null) {
                        dialogHelper.showDialog(addContactToGroupFragment2.X(2131886457), addContactToGroupFragment2.X(2131886458), addContactToGroupFragment2.X(2131887092), new ServiceStateLambda(3), "TAG_CONTACT_ADDED_TO_GROUP");
                    } else {
                        W6.f_2.k("dialogFactory");
                        throw null;
                    }
                } else if (widgetState instanceof ResIdState) {
                    int errorResId = ((ResIdState) widgetState).resId;
                    Debugger.w("ACTGF", "error adding the group member errorResId=" + errorResId);
                    // When the context obtained here is null, the toast is skipped, but the
                    // warning above has already been logged.
                    Context contextR = addContactToGroupFragment2.R();
                    if (contextR != null) {
                        FragmentNavigator.showToast(0, contextR, StringResolver.resolve(contextR, errorResId));
                    }
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unitObject;
        }
    }
}
