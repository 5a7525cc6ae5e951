package app.callwidget;

import com.milalia.eptt.android.sdklisteners.event.ESChatEvent;
import com.milalia.eptt.android.viewmodel.MessageListViewModel;

/**
 * Both kinds forward the event to onESChatEvent in the same way. A value that is not an
 * ESChatEvent throws ClassCastException.
 */
public final class ChatEventCollector implements j7.c_2 {
    public final int kind;
    public final MessageListViewModel viewModel;

    public ChatEventCollector(MessageListViewModel messageListViewModel, int i) {
        this.kind = i;
        this.viewModel = messageListViewModel;
    }

    @Override
    public final Object emit(Object obj, M6.b_2 continuation) {
        switch (this.kind) {
            case 0:
                this.viewModel.onESChatEvent((ESChatEvent) obj);
                return J6.d_2.a;
            default:
                this.viewModel.onESChatEvent((ESChatEvent) obj);
                return J6.d_2.a;
        }
    }
}
