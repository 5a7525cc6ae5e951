/*
 * Supplies the visibility of a message list action as a Boolean read from the shared action state.
 * Mode 0 returns showMarkAsRead, and any other mode returns showDelete.
 */
package app.dpad;

import app.callbacks.Function0;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;

public final class MessageListActionProvider implements Function0 {
    public final int switching_field;
    public final DpadMessageListActions messageListActions;

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                // The state is read on each call, so a replaced actionState takes effect the next
                // time visibility is evaluated.
                Boolean hasUnreadMessages = Boolean.valueOf(this.messageListActions.actionState.showMarkAsRead);
                return hasUnreadMessages;
            default:
                hasUnreadMessages = Boolean.valueOf(this.messageListActions.actionState.showDelete);
                return hasUnreadMessages;
        }
    }

    public MessageListActionProvider(DpadMessageListActions dpadMessageListActions, int i) {
        this.switching_field = i;
        this.messageListActions = dpadMessageListActions;
    }
}
