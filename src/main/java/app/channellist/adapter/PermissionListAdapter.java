/*
 * Lists permission entries in two row kinds chosen by each item's statusImageResId. A value of 0
 * or more gives an icon row with the permission's name coloured by its scope, and a negative value
 * gives a text-only status row. getItemViewType picks the kind, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder fills it from the same item list.
 */
package app.channellist.adapter;

import androidx.recyclerview.widget.RecyclerView;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.ConstraintTextBinding;
import app.binding.ItemRowBindingBase;
import app.dpad.ActionDispatcher;
import app.permission.PermissionItemData;

import com.milalia.eptt.android.permissions.PermissionIdEnum;

import java.util.ArrayList;
import java.util.HashMap;

public final class PermissionListAdapter extends RecyclerView.Adapter {

    public final ArrayList items;

    public final kotlin.jvm.functions.Function1 listener;

    /**
     * Static, so every instance shares one map from status value to drawable; a status with no
     * entry makes the icon row show no drawable, because the lookup then returns null.
     */
    public static final HashMap<Integer, Drawable> iconCache = new HashMap<>(6);

    public PermissionListAdapter(kotlin.jvm.functions.Function1 listener) {
        this.listener = listener;
        this.items = new ArrayList();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Branches on the holder's view type, which RecyclerView set from getItemViewType, so the
        // casts below match the holders built in onCreateViewHolder.
        int viewType = viewHolder.getItemViewType();
        ArrayList items = this.items;
        if (viewType != 0) {
            if (viewType == 1) {
                BoundViewHolder boundViewHolder = (BoundViewHolder) viewHolder;
                getItemViewType(position);
                PermissionItemData data = (PermissionItemData) items.get(position);
                AppCompatTextView textView = boundViewHolder.binding.textView;
                Context context = textView.getContext();
                int status = data.statusImageResId;
                // A status of -2 and a status of -1 each pick their own string, and any other
                // negative value picks a third.
                textView.setText(context.getString(status != -2 ? status != -1 ? 2131887276 : 2131887278 : 2131887280));
                textView.setTextColor(textView.getContext().getColor(2131100522));
            }
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            getItemViewType(position);
            PermissionItemData data = (PermissionItemData) items.get(position);
            ItemRowBindingBase itemRowBinding = itemViewHolder.binding;
            // The drawable is looked up by the same value that selected this row kind.
            itemRowBinding.iconView.setImageDrawable((Drawable) iconCache.get(data.statusImageResId));
            AppCompatTextView textView2 = itemRowBinding.titleView;
            Context context2 = textView2.getContext();
            PermissionIdEnum permissionId = data.permissionId;
            textView2.setText(context2.getString(permissionId.getNameResId()));
            textView2.setTextColor(textView2.getContext().getColor(permissionId.getScope().getColorResId()));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Position -1 maps to -1; otherwise a statusImageResId of 7 gives 0 and one of -2 gives 1.
        return position != -1 ? ((PermissionItemData) this.items.get(position)).statusImageResId >= 0 ? 0 : 1 : -1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        RecyclerView.ViewHolder holder;
        // Only view type 0 gets the icon row with an ActionDispatcher; every other type, -1
        // included, gets the text row.
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            ItemRowBindingBase binding = (ItemRowBindingBase) n0.f_2.L(inflater, 2131493061, group, false, null);
            ActionDispatcher dispatcher = new ActionDispatcher(16, this);
            holder = new ItemViewHolder(binding, dispatcher);
        } else {
            LayoutInflater inflater2 = LayoutInflater.from(group.getContext());
            ConstraintTextBinding inflate = (ConstraintTextBinding) n0.f_2.L(inflater2, 2131493059, group, false, null);
            holder = new BoundViewHolder(inflate);
        }
        return holder;
    }

}
