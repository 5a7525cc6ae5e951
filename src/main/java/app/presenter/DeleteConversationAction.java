/*
 * Callback that, when invoked with the message list fragment, asks the user to confirm deleting a
 * whole conversation. A DeleteMessageAction built from the fragment, request code and message is
 * handed to the dialog as its confirm action.
 */
package app.presenter;

import app.callbacks.Consumer2;
import app.core.types.UnitObject;
import app.messaging.state.ChatMessageMetaData;
import com.milalia.eptt.android.R;
import com.milalia.eptt.android.fragment.BaseMessageListFragment;
import com.milalia.eptt.android.fragment.DeleteMessageAction;

public final class DeleteConversationAction implements Consumer2 {

    public final ChatMessageMetaData message;
    public final int requestCode;

    public DeleteConversationAction(final ChatMessageMetaData message, final int requestCode) {
        this.message = message;
        this.requestCode = requestCode;
    }

    @Override
    public Object invoke(final Object o) {
        // The argument must be a MessageNotifier that is also a BaseMessageListFragment, or a cast
        // throws ClassCastException.
        final MessageNotifier notifier = (MessageNotifier) o;
        final BaseMessageListFragment fragment =
                (BaseMessageListFragment) notifier;

        fragment.showConfirmDialog(R.string.delete_item_title,
                R.string.delete_entire_conversation, new DeleteMessageAction(fragment, requestCode, message), "DELETE_CONVERSATION");

        // The unit value carries no result.
        return UnitObject.INSTANCE;
    }
}
