/*
 * Flow collector that passes each ESChatEvent to MessageListViewModel.onESChatEvent and returns
 * Unit without suspending. Kind 0 and every other kind make the same call, so the kind value does
 * not change what happens.
 */
package app.callwidget;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.viewmodel.MessageListViewModel;

public final class ChatEventCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final MessageListViewModel viewModel;

    public ChatEventCollector(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.viewModel = messageListViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0:
                this.viewModel.onESChatEvent((ESChatEvent) obj);
                return kotlin.Unit.INSTANCE;
            default:
                this.viewModel.onESChatEvent((ESChatEvent) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
