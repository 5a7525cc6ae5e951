/*
 * Renders group entries as single text rows for a spinner, using one layout both for the closed
 * spinner and for its drop-down list. Each row shows the entry's name, followed by its external
 * alias when that alias is non-empty.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.util.StringUtils;

import com.milalia.eptt.core.common.GroupList;

import java.util.List;

public final class GroupSpinnerAdapter extends ArrayAdapter {

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Delegating to getView makes every drop-down row look exactly like the row shown in the
        // closed spinner.
        return getView(position, view, parent);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // A recycled view is reused as is; a new one is inflated from the platform's simple
            // spinner item layout without attaching it, since the adapter view adds rows itself.
            view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        }
        View textView = view.findViewById(android.R.id.text1);
        TextView textView3 = textView instanceof TextView ? (TextView)textView : null;
        // If the row has no TextView under the text1 id, it is returned without any text being
        // set.
        if (textView3 != null) {
            GroupList.Entry groupListEntry = (GroupList.Entry)getItem(position);
            CharSequence externalAlias = groupListEntry != null ? groupListEntry.externalAlias : null;
            // The alias is shown after the group name, separated by "::".
            String aliasSuffix = externalAlias != null && externalAlias.length() != 0
                    ? StringUtils.concatStrings("::", groupListEntry.externalAlias) : "";
            // Example: name Alpha with alias 7 shows Alpha::7, an empty or null alias shows just
            // Alpha, and a null item shows empty text.
            textView3.setText(groupListEntry != null ? StringUtils.plainConcat(groupListEntry.getName(), aliasSuffix) : "");
        }
        return view;
    }

    public GroupSpinnerAdapter(Context context, int i, List list) {
        super(context, i, list);
    }
}
