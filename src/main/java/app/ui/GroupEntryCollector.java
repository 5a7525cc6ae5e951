/*
 * Handles each group entry passed to emit on the add-contact-to-group screen. It records the group
 * as selected in both the view model and the fragment, and has the view model load that group's
 * members. It then sets the app bar title from a formatted resource string built on the group name
 * and optional alias. The fragment's binding must already exist, otherwise the call ends in the
 * error path after the state has been updated.
 */
package app.ui;

import com.milalia.eptt.android.fragment.AddContactToGroupFragment;
import com.milalia.eptt.core.common.GroupList;

import app.binding.AppBarListBinding;
import app.injection.TextHelpers;
import app.util.StringUtils;
import com.milalia.eptt.android.viewmodel.AddContactToGroupViewModel;

public final class GroupEntryCollector implements j7.c_2 {

    public final AddContactToGroupFragment fragment;

    public GroupEntryCollector(AddContactToGroupFragment addContactToGroupFragment) {
        this.fragment = addContactToGroupFragment;
    }

    @Override
    public final Object emit(Object obj, M6.b_2 continuation) {
        String string;
        GroupList.Entry entry = (GroupList.Entry) obj;
        TextHelpers.logWarnString(" current passed group is ", entry.name, "ACTGF");
        AddContactToGroupFragment addContactToGroupFragment = this.fragment;
        AddContactToGroupViewModel viewModel = addContactToGroupFragment.getViewModel();
        viewModel.getClass();
        viewModel.selectedGroup = entry;
        viewModel.loadGroupMembers();
        addContactToGroupFragment.selectedGroup = entry;
        AppBarListBinding appBarListBinding = addContactToGroupFragment.binding;
        if (appBarListBinding != null) {
            String str = entry.externalAlias;
            // A null or empty externalAlias adds nothing to the title. Otherwise a suffix built
            // from "::" and the alias is appended to the name before it is formatted into the
            // title.
            if (str == null || str.length() == 0) {
                string = "";
            } else {
                string = StringUtils.concatStrings("::", entry.externalAlias);
            }
            appBarListBinding.titleView.setText(addContactToGroupFragment.Y(2131886158, StringUtils.plainConcat(entry.getName(), string)));
            return J6.d_2.a;
        }
        W6.f_2.k("binding");
        throw null;
    }
}
