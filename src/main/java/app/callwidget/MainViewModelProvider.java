package app.callwidget;

import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.images.SendImageHelperImpl;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.viewmodel.MessageComposeViewModel;

import app.core.CommonUseCase;
import app.core.StateProbe;
import dispatch.Dispatcher;
import location.FineLocationCallback;
import tunables.UiTunables;

/**
 * Builds a new MessageComposeViewModel on every get() call.
 */
public final class MainViewModelProvider implements T5.c_2 {
    public final T5.c_2 first;
    public final T5.c_2 second;
    public final T5.c_2 third;
    public final T5.c_2 fourth;
    public final T5.c_2 fifth;
    public final T5.c_2 sixth;
    public final T5.c_2 seventh;
    public final T5.c_2 eighth;
    public final T5.c_2 ninth;

    /**
     * The order of the nine providers must match the order of the constructor arguments. A
     * provider in the wrong place fails only in get(), at the cast.
     */
    public MainViewModelProvider(T5.c_2 provider, T5.c_2 provider2, T5.c_2 provider3, T5.c_2 provider4, T5.c_2 provider5, T5.c_2 provider6, T5.c_2 provider7, T5.c_2 provider8, T5.c_2 provider9) {
        this.first = provider;
        this.second = provider2;
        this.third = provider3;
        this.fourth = provider4;
        this.fifth = provider5;
        this.sixth = provider6;
        this.seventh = provider7;
        this.eighth = provider8;
        this.ninth = provider9;
    }

    @Override
    public final Object get() {
        CommonUseCase commonUseCase = (CommonUseCase) this.first.get();
        Dispatcher dispatcher = (Dispatcher) this.second.get();
        StateProbe stateProbe = (StateProbe) this.third.get();
        FineLocationCallback fineLocationCallback = (FineLocationCallback) this.fourth.get();
        ConversationThreadUseCase conversationThreadUseCase = (ConversationThreadUseCase) this.fifth.get();
        MessageRepo messageRepo = (MessageRepo) this.sixth.get();
        SendImageHelperImpl sendImageHelper = (SendImageHelperImpl) this.seventh.get();
        // The eighth provider's g7.q_2 result is handed on as the view model's scope.
        g7.q_2 scope = (g7.q_2) this.eighth.get();
        UiTunables uiTunables = (UiTunables) this.ninth.get();
        return new MessageComposeViewModel(commonUseCase, dispatcher, stateProbe, fineLocationCallback, conversationThreadUseCase, messageRepo, sendImageHelper, scope, uiTunables);
    }
}
