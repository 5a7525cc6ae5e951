/*
 * Provider that builds a new MessageComposeViewModel on each get from nine injected providers. The
 * constructor stores them in order as first through ninth. get calls each one in that order, casts
 * each result to the type expected at the same position of the view model's constructor and passes
 * them through unchanged.
 */
package app.callwidget;

import com.milalia.eptt.android.domain.ConversationThreadUseCase;
import com.milalia.eptt.android.images.SendImageHelperImpl;
import com.milalia.eptt.android.messaging.MessageRepo;
import com.milalia.eptt.android.viewmodel.MessageComposeViewModel;

import app.core.CommonUseCase;
import app.core.StateProbe;
import app.dispatch.Dispatcher;
import app.messaging.state.FineLocationCallback;
import app.tunables.UiTunables;

public final class MainViewModelProvider implements javax.inject.Provider {
    public final javax.inject.Provider first;
    public final javax.inject.Provider second;
    public final javax.inject.Provider third;
    public final javax.inject.Provider fourth;
    public final javax.inject.Provider fifth;
    public final javax.inject.Provider sixth;
    public final javax.inject.Provider seventh;
    public final javax.inject.Provider eighth;
    public final javax.inject.Provider ninth;

    /**
     * Argument order is the contract: provider N must yield the Nth dependency type of
     * MessageComposeViewModel. Otherwise the matching cast in get throws ClassCastException, and
     * that happens only when get runs, not when this object is built.
     */
    public MainViewModelProvider(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5, javax.inject.Provider provider6, javax.inject.Provider provider7, javax.inject.Provider provider8, javax.inject.Provider provider9) {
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
        // All nine providers are queried on every call. Whether two built view models share a
        // dependency depends only on what each provider returns each time.
        CommonUseCase commonUseCase = (CommonUseCase) this.first.get();
        Dispatcher dispatcher = (Dispatcher) this.second.get();
        StateProbe stateProbe = (StateProbe) this.third.get();
        FineLocationCallback fineLocationCallback = (FineLocationCallback) this.fourth.get();
        ConversationThreadUseCase conversationThreadUseCase = (ConversationThreadUseCase) this.fifth.get();
        MessageRepo messageRepo = (MessageRepo) this.sixth.get();
        SendImageHelperImpl sendImageHelper = (SendImageHelperImpl) this.seventh.get();
        // The eighth provider's CoroutineScope result is handed on as the view model's scope.
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.eighth.get();
        UiTunables uiTunables = (UiTunables) this.ninth.get();
        return new MessageComposeViewModel(commonUseCase, dispatcher, stateProbe, fineLocationCallback, conversationThreadUseCase, messageRepo, sendImageHelper, scope, uiTunables);
    }
}
