/*
 * Writes the group picked in a spinner into the view model's active config, reading from the same
 * list of group entries the spinner shows. A selection is ignored when the list is empty or when
 * its first entry's name equals the fragment's select-group string. In either case no config entry
 * is set.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.AdapterView;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.ActFragment;
import com.milalia.eptt.android.viewmodel.AutoCallTesterViewModel;
import com.milalia.eptt.core.common.GroupList;

import java.util.ArrayList;

public final class GroupSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ArrayList entries;
    public final ActFragment fragment;

    public GroupSelectionListener(ArrayList entries, ActFragment fragment) {
        this.entries = entries;
        this.fragment = fragment;
    }

    /** For Kotlin callers holding the spinner's list as a List (mutableListOf is an ArrayList: kept as is). */
    public GroupSelectionListener(java.util.List entries, ActFragment fragment) {
        // A List that is already an ArrayList is used as is, so later changes to it are seen here;
        // any other List is copied once.
        this(entries instanceof ArrayList ? (ArrayList) entries : new ArrayList(entries), fragment);
    }

    @Override
    public void onItemSelected(AdapterView parent, View selectedItemView, int position, long selectedRowId) {
        if (!entries.isEmpty()) {
            ArrayList entries = this.entries;
            String name = ((GroupList.Entry) entries.get(0)).name;
            // Ignore selection while the list only holds the placeholder entry.
            if (!Intrinsics.areEqual(name, fragment.getString(R.string.select_group))) {
                AutoCallTesterViewModel viewModel = this.fragment.getViewModel();
                // The position indexes this listener's own list, so it is correct only while the
                // spinner's adapter holds these same entries in the same order; a position past
                // the end throws.
                Object item = this.entries.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                GroupList.Entry selectedEntry = (GroupList.Entry) item;
                viewModel.activeConfig.entry = selectedEntry;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
