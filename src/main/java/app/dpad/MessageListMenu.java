/*
 * Recycler view holder for a grouped detail row, keeping the binding, date formatter, context,
 * menu populator and menu callback. ContextMenuListener kind 0 casts its owner to this class,
 * fills the menu, then invokes menuCallback with its payload.
 */
package app.dpad;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;

import app.binding.GroupedDetailBinding;
import app.messaging.state.DateFormatter;

public final class MessageListMenu extends RecyclerView.ViewHolder {
    public final GroupedDetailBinding item;
    public final DateFormatter dateFormatter;
    public final Context context;
    public final ContextMenuPopulator dpadMenuHandler;
    /**
     * ContextMenuListener invokes this with the menu's payload, so a null value here surfaces only
     * when a context menu is built.
     */
    public final TextInputListener menuCallback;

    public MessageListMenu(
      final GroupedDetailBinding item,
      final DateFormatter dateFormatter,
      final Context context,
      final ContextMenuPopulator dpadMenuHandler,
      final TextInputListener menuCallback
    ) {
        // item is dereferenced for the superclass call, so a null item fails before any argument
        // check runs. item and menuCallback are not passed to kotlin.jvm.internal.Intrinsics.f.
        super(item.d);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "cxt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dpadMenuHandler, "dpadMenuHandler");
        this.item = item;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.dpadMenuHandler = dpadMenuHandler;
        this.menuCallback = menuCallback;
    }
}
