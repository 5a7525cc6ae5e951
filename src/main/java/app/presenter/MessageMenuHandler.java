package app.presenter;

import android.support.v4.media.session.s_2;
import android.view.ContextMenu;

import app.messaging.state.ChatMessageMetaData;
import app.tunables.UiTunables;
import com.milalia.eptt.android.R;
import listeners.ListenerList;

/**
 * The message lists' context-menu handler (the app object R8 merged into s_2 that the message-list
 * injectors build from the UI tunables): k fills the row's context menu (group 3), and the lists
 * register on its two listener lists: d, the MessageNotifiers the delete / mark-as-read items go to,
 * and b, the menu listeners of the third item. The fields hide s_2's untyped b and d.
 */
public class MessageMenuHandler extends s_2 {
    /** The menu group the message rows' items are in (BaseMessageListFragment.onContextItemSelected). */
    public static final int MENU_GROUP = 3;

    public final UiTunables uiTunables;
    /** The message notifiers (the list fragments). */
    public final ListenerList<MessageNotifier> d = new ListenerList<>();
    /** The menu listeners of the third item. */
    public final ListenerList<MessageMenuListener> b = new ListenerList<>();
    /** The lists' names for d. */
    public final ListenerList<MessageNotifier> listeners = d;
    public final ListenerList<MessageNotifier> messageListeners = d;
    /** The lists' name for b. */
    public final ListenerList<MessageMenuListener> stateListeners = b;

    public MessageMenuHandler(UiTunables uiTunables) {
        super(uiTunables);
        this.uiTunables = uiTunables;
    }

    /** Fills the context menu of a message row: delete the conversation, mark it read, the third item. */
    public final void k(ContextMenu menu, ChatMessageMetaData data) {
        menu.add(MENU_GROUP, R.id.context_delete_conversation, 0, R.string.delete_entire_conversation);
        menu.add(MENU_GROUP, R.id.context_file_download, 1, R.string.action_mark_message_read);
        menu.add(MENU_GROUP, R.id.context_toggle_timestamp, 2, R.string.action_toggle_timestamp);
    }
}
