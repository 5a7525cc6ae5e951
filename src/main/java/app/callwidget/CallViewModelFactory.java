package app.callwidget;

import app.channel.core.ChannelSelectionManager;
import app.core.CommonUseCase;
import app.core.ConfigurationHolder;
import app.core.StatusWidgetManager;

import com.milalia.eptt.android.domain.DefaultCalleeUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.intents.IntentEventListener;
import com.milalia.eptt.android.sdklisteners.CallManagerEventListener;
import com.milalia.eptt.android.sdklisteners.ESChatEventListener;
import com.milalia.eptt.android.sdklisteners.ListManagerEventListener;
import com.milalia.eptt.android.viewmodel.PttActivityViewModel;

import dispatch.Dispatcher;

/**
 * Builds a PttActivityViewModel from eleven providers; field names do not match what they supply,
 * for example audioUseCase supplies the Dispatcher.
 */
public final class CallViewModelFactory implements T5.c_2 {
    public final T5.c_2 audioUseCase;
    public final T5.c_2 callUseCase;
    public final T5.c_2 commonUseCase;
    public final T5.c_2 domainStateUseCase;
    public final T5.c_2 domainUseCase;
    public final T5.c_2 intentsProvider;
    public final T5.c_2 sdkListenersA;
    public final T5.c_2 sdkListenersB;
    public final T5.c_2 sdkListenersC;
    public final T5.c_2 serviceUseCase;
    public final T5.c_2 settingsUseCase;

    /**
     * Argument order is positional and must match the cast order in get(), or a ClassCastException
     * follows.
     */
    public CallViewModelFactory(T5.c_2 domainUseCase, T5.c_2 commonUseCase, T5.c_2 callUseCase, T5.c_2 sdkListenersA, T5.c_2 sdkListenersB, T5.c_2 sdkListenersC, T5.c_2 intentsProvider, T5.c_2 settingsUseCase, T5.c_2 audioUseCase, T5.c_2 domainStateUseCase, T5.c_2 serviceUseCase) {
        this.domainUseCase = domainUseCase;
        this.commonUseCase = commonUseCase;
        this.callUseCase = callUseCase;
        this.sdkListenersA = sdkListenersA;
        this.sdkListenersB = sdkListenersB;
        this.sdkListenersC = sdkListenersC;
        this.intentsProvider = intentsProvider;
        this.settingsUseCase = settingsUseCase;
        this.audioUseCase = audioUseCase;
        this.domainStateUseCase = domainStateUseCase;
        this.serviceUseCase = serviceUseCase;
    }

    @Override
    public final Object get() {
        return new PttActivityViewModel((DefaultCalleeUseCase) this.domainUseCase.get(), (CommonUseCase) this.commonUseCase.get(), (ConfigurationHolder) this.callUseCase.get(), (ESChatEventListener) this.sdkListenersA.get(), (CallManagerEventListener) this.sdkListenersB.get(), (ListManagerEventListener) this.sdkListenersC.get(), (IntentEventListener) this.intentsProvider.get(), (StatusWidgetManager) this.settingsUseCase.get(), (Dispatcher) this.audioUseCase.get(), (FatalCrashUseCase) this.domainStateUseCase.get(), (ChannelSelectionManager) this.serviceUseCase.get());
    }
}
