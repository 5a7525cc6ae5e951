/*
 * Recycler view holder for a sent-message row. It keeps the binding, date formatter, context, menu
 * populator and menu callback, and fills two count labels. ContextMenuListener's default kind
 * casts its owner to this class and uses dpadMenuHandler and menuCallback to build the row's
 * context menu.
 */
package app.dpad;

import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.widget.TextView;

import com.milalia.eptt.android.R;

import binding.SentMessageBinding;
import app.messaging.state.DateFormatter;

public final class MessageCountMenu extends RecyclerView.ViewHolder {
    public final SentMessageBinding item;
    public final DateFormatter dateFormatter;
    public final Context context;
    public final ContextMenuPopulator dpadMenuHandler;
    /**
     * Unlike the three arguments checked above it, this is not null-checked in the constructor, so
     * a null callback fails only when a context menu invokes it.
     */
    public final TextInputListener menuCallback;

    public MessageCountMenu(
      final SentMessageBinding item,
      final DateFormatter dateFormatter,
      final Context context,
      final ContextMenuPopulator dpadMenuHandler,
      final TextInputListener menuCallback
    ) {
        super(item.d);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateFormatter, "dateFormatter");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dpadMenuHandler, "dpadMenuHandler");
        this.item = item;
        this.dateFormatter = dateFormatter;
        this.context = context;
        this.dpadMenuHandler = dpadMenuHandler;
        this.menuCallback = menuCallback;
    }

    public final void setCountLabels(
      final TextView textView,
      final TextView textView2,
      final int newMess,
      final int unreadMess,
      final int connectionState
    ) {
        final Context context = this.context;
        // A zero or negative newMess sets only the texts and returns early, so both text colours
        // keep whatever an earlier bind left on these views.
        if (newMess <= 0) {
            textView2.setText(context.getString(R.string.mess_count_label));
            textView.setText(context.getString(R.string.menu_nomesslist));
            return;
        }
        // With exactly one message, each label uses a fixed string picked by whether unreadMess or
        // connectionState is above zero. With more, both labels use templates that format that
        // count together with newMess.
        if (newMess == 1) {
            CharSequence charSequence;
            if (unreadMess > 0) {
                charSequence = context.getString(R.string.mess_count_single_inactive);
            }
            else {
                charSequence = context.getString(R.string.mess_count_label);
            }
            textView2.setText(charSequence);
            String string;
            if (connectionState > 0) {
                string = context.getString(R.string.menu_messcount_single_new);
            }
            else {
                string = context.getString(R.string.menu_nomesslist);
            }
            textView.setText(string);
        }
        else {
            final String string2 = context.getString(R.string.mess_count_label_new_template, new Object[] { unreadMess, newMess });
            textView2.setText(string2);
            textView.setText(context.getString(R.string.mess_count_label_template, new Object[] { connectionState, newMess }));
        }
        int color2;
        // Each label's colour compares its own count with newMess: at least newMess gives teal,
        // above zero gives orange, otherwise the transparent colour. Example: newMess 5,
        // unreadMess 2 and connectionState 5 colour textView2 orange and textView teal.
        if (unreadMess >= newMess) {
            color2 = context.getColor(R.color.dark_primary_teal);
        }
        else if (unreadMess > 0) {
            color2 = context.getColor(R.color.light_orange);
        }
        else {
            color2 = context.getColor(R.color.medium_transparent);
        }
        textView2.setTextColor(color2);
        int color;
        if (connectionState >= newMess) {
            color = context.getColor(R.color.dark_primary_teal);
        }
        else if (connectionState > 0) {
            color = context.getColor(R.color.light_orange);
        }
        else {
            color = context.getColor(R.color.medium_transparent);
        }
        textView.setTextColor(color);
    }
}
