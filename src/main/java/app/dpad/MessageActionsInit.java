/*
 * Builds the message list's screen actions as nested builder lambdas. Mode 0 configures an action
 * group for the message list screen and adds two child actions that this class builds in modes 1
 * and 2. Mode 1 defines mark-all-read, and other modes define delete-all. Each action's visibility
 * is a MessageListActionProvider that reads the shared DpadMessageListActions state whenever it is
 * evaluated.
 */
package app.dpad;

import com.milalia.eptt.android.navigation.ESChatScreen;
import com.milalia.eptt.android.navigation.ScreenAction;

import actions.ActionGroupBuilder;
import actions.ScreenActionBuilder;
import app.callbacks.Consumer2;
import app.callbacks.Function0;
import app.core.types.UnitObject;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;

import kotlin.jvm.internal.Intrinsics;

public final class MessageActionsInit implements Consumer2 {
    public final int switching_field;
    public final DpadMessageListActions messageListActions;
    @Override
    public final Object invoke(Object object) {
        switch (this.switching_field) {
            case 0:
                ActionGroupBuilder builder = (ActionGroupBuilder) object;
                Intrinsics.checkNotNullParameter(builder, "$this$action_group");
                // Tags the group with the message list screen id so that its actions belong to
                // that screen.
                builder.screenId = ESChatScreen.MessageList.getId();
                DpadMessageListActions actionsList = this.messageListActions;
                // Both children share one actions object, so their visibility follows the same
                // state. Mark-all-read is added before delete-all.
                MessageActionsInit init = new MessageActionsInit(actionsList, 1);
                builder.action(init);
                MessageActionsInit init2 = new MessageActionsInit(actionsList, 2);
                builder.action(init2);
                return UnitObject.INSTANCE;
            case 1:
                ScreenActionBuilder screenActionBuilder = (ScreenActionBuilder) object;
                Intrinsics.checkNotNullParameter(screenActionBuilder, "$this$action");
                ScreenAction action = ScreenAction.MarkAllMessagesRead;
                // The id and title come from the ScreenAction enum constant.
                screenActionBuilder.id = action.getId();
                screenActionBuilder.title = action.getTitle();
                DpadMessageListActions messageListActions = this.messageListActions;
                Function0 markAllMessagesRead = new MessageListActionProvider(messageListActions, 0);
                // Visibility is a mode 0 provider, read from actionState.showMarkAsRead each time
                // it is evaluated rather than fixed now.
                screenActionBuilder.isVisible = markAllMessagesRead;
                return UnitObject.INSTANCE;
            default:
                ScreenActionBuilder screenActionBuilder1 = (ScreenActionBuilder) object;
                Intrinsics.checkNotNullParameter(screenActionBuilder1, "$this$action");
                ScreenAction screenAction = ScreenAction.DeleteAllMessages;
                screenActionBuilder1.id = screenAction.getId();
                screenActionBuilder1.title = screenAction.getTitle();
                DpadMessageListActions listActions = this.messageListActions;
                Function0 deleteAllMessages = new MessageListActionProvider(listActions, 1);
                // The mode 1 provider reads actionState.showDelete.
                screenActionBuilder1.isVisible = deleteAllMessages;
                return UnitObject.INSTANCE;
        }
    }

    public MessageActionsInit(DpadMessageListActions actions, int i) {
        this.switching_field = i;
        this.messageListActions = actions;
    }

}
