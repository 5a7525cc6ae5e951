/*
 * A flow collector for the message list fragment with two modes. Mode 0 handles toolbar screen
 * actions. Mark-all-read replaces the action state and calls the fragment's showErrorAndReset.
 * Delete-all updates the action state and asks for confirmation, with a ToolbarAction that deletes
 * all threads. Other modes handle D-pad key events: when the list already has focus and the key is
 * up, down or center, focus moves to the current thread's row. Both modes return the unit value
 * directly.
 */
package app.dpad;

import app.events.FlowCollector;
import app.core.types.UnitObject;
import input.KeyEventData;
import app.util.StringUtils;
import app.binding.RecyclerBinding2;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.coroutines.Continuation;

import android.view.KeyEvent;
import android.view.View;

import com.milalia.eptt.android.R;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListActions;
import com.milalia.eptt.android.dpad.messaging.DpadMessageListFragment;
import com.milalia.eptt.android.navigation.ScreenAction;
import com.milalia.eptt.jcommon.Debugger;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MessageListEventCollector implements FlowCollector {
    public final int switching_field;
    /**
     * The message list fragment that both branches work on, through its adapter, binding, device
     * and view models.
     */
    public final DpadMessageListFragment mode;

    public MessageListEventCollector(DpadMessageListFragment fragment, int i) {
        this.switching_field = i;
        this.mode = fragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation) {
        switch (this.switching_field) {
            case 0:
                ScreenAction screenAction = (ScreenAction) object;
                DpadMessageListFragment fragment = this.mode;
                Objects.requireNonNull(fragment);
                StringUtils.infoConcat("onScreenActionClick : ", screenAction.name(), "DMF");
                // Only the two message list actions do anything. Every other ScreenAction is
                // logged and ignored.
                switch (screenAction) {
                    case MarkAllMessagesRead:
                        DpadMessageListActions dpadMessageListActions = fragment.messageAdapter;
                        if (dpadMessageListActions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messListAction");
                            throw null;
                        } else {
                            // Replaces the state with a new one that keeps the previous showDelete
                            // and passes false as its second argument.
                            MessListActionState previousState = dpadMessageListActions.actionState;
                            dpadMessageListActions.actionState = new MessListActionState(previousState.showDelete, false);
                            fragment.showErrorAndReset();
                            break;
                        }
                    case DeleteAllMessages:
                        dpadMessageListActions = fragment.messageAdapter;
                        if (dpadMessageListActions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("messListAction");
                            throw null;
                        }
                        dpadMessageListActions.updateActionState(0, 0);
                        // Deleting waits for confirmation. The dialog gets title and message
                        // resources, a ToolbarAction in mode 1 that deletes all message threads,
                        // and the tag DELETE_ALL_MESSAGES.
                        fragment.showConfirmDialog(R.string.sure_to_delete_msg_title, R.string.sure_to_delete_msg,  new ToolbarAction(fragment, 1), "DELETE_ALL_MESSAGES");
                        break;
                    default:
                        break;
                }
                return UnitObject.INSTANCE;
            default:
                KeyEventData keyEventData = (KeyEventData) object;
                StringUtils.infoWithInt(keyEventData.keyCode, "processKeyCode keyCode=", "DMF");
                DpadMessageListFragment fragment2 = this.mode;
                fragment2.getDpadDevice();
                int keyCode = keyEventData.keyCode;
                // Only down, up and the center key move focus into the list.
                if (keyCode != 20) {
                    fragment2.getDpadDevice();
                    if (keyCode != 19 && keyCode != fragment2.getDpadDevice().centerKeyCode()) {
                        return UnitObject.INSTANCE;
                    }
                }
                // Focus moves only when the list itself already has focus. Otherwise the key is
                // left alone.
                if (fragment2.getMessageBinding().recyclerList.hasFocus()) {
                    KeyEvent event = keyEventData.event;
                    Integer current = null;
                    Debugger.v("DMF", "dispatchKeyEvent keyCode=" + String.valueOf(event != null ? Integer.valueOf(event.getKeyCode()) : null));
                    if (event != null) {
                        current = event.getKeyCode();
                    }
                    fragment2.getDpadDevice();
                    // The code is checked again from the raw event, which may be null. A null
                    // event or a different code stops here, even though keyCode passed the check
                    // above.
                    if (current == null || current.intValue() != 20) {
                        fragment2.getDpadDevice();
                        if (current == null || current.intValue() != 19) {
                            int centerKeyCode = fragment2.getDpadDevice().centerKeyCode();
                            if (current == null || current.intValue() != centerKeyCode) {
                                return UnitObject.INSTANCE;
                            }
                        }
                    }
                    RecyclerBinding2 binding = fragment2.getMessageBinding();
                    // The active thread's row is looked up by its stable item id. If that row is
                    // not laid out, the view holder is null and focus stays where it is.
                    long itemId = fragment2.getActivityViewModel().getMessagingThreadId();
                    RecyclerView.ViewHolder vh = binding.recyclerList.findViewHolderForItemId(itemId);
                    if (vh != null) {
                        View itemView = vh.itemView;
                        if (itemView != null) {
                            itemView.requestFocus();
                        }
                    }
                }

                return UnitObject.INSTANCE;
        }
    }
}
