package app.dpad;

import L0.q0_2;

import android.content.Context;

import app.binding.GroupedDetailBinding;
import app.format.DateFormatter;

public final class MessageListMenu extends q0_2 {
    public final GroupedDetailBinding item;
    public final DateFormatter dateFormatter;
    public final Context context;
    public final ContextMenuPopulator dpadMenuHandler;
    public final TextInputListener menuCallback;

    public MessageListMenu(
      final GroupedDetailBinding item,
      final DateFormatter dateFormatter,
      final Context context,
      final ContextMenuPopulator dpadMenuHandler,
      final TextInputListener menuCallback
    ) {
        // item is dereferenced for the superclass call, so a null item fails before any argument
        // check runs. item and menuCallback are not passed to W6.f_2.f.
        super(item.d);
        W6.f_2.f("dateFormatter", dateFormatter);
        W6.f_2.f("cxt", context);
        W6.f_2.f("dpadMenuHandler", dpadMenuHandler);
        this.item = item;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.dpadMenuHandler = dpadMenuHandler;
        this.menuCallback = menuCallback;
    }
}
