/*
 * Builds a new PttActivityViewModel on every get(), taking each of its eleven dependencies from a
 * separately injected provider. The constructor only stores the providers and resolves nothing.
 * Each get() asks every provider again, so whether dependencies are shared between view models
 * depends on how those providers scope their values.
 */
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

import app.dispatch.Dispatcher;

/**
 * The field names do not say what each provider yields, and the casts in get() decide. For
 * example, callUseCase supplies a ConfigurationHolder, settingsUseCase a StatusWidgetManager,
 * audioUseCase the Dispatcher and serviceUseCase a ChannelSelectionManager.
 */
public final class CallViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider audioUseCase;
    public final javax.inject.Provider callUseCase;
    public final javax.inject.Provider commonUseCase;
    public final javax.inject.Provider domainStateUseCase;
    public final javax.inject.Provider domainUseCase;
    public final javax.inject.Provider intentsProvider;
    public final javax.inject.Provider sdkListenersA;
    public final javax.inject.Provider sdkListenersB;
    public final javax.inject.Provider sdkListenersC;
    public final javax.inject.Provider serviceUseCase;
    public final javax.inject.Provider settingsUseCase;

    /**
     * Parameters come in the same order in which get() passes their values to the view model
     * constructor, so a new dependency must be added at the matching position in both places. No
     * provider is null-checked here.
     */
    public CallViewModelFactory(javax.inject.Provider domainUseCase, javax.inject.Provider commonUseCase, javax.inject.Provider callUseCase, javax.inject.Provider sdkListenersA, javax.inject.Provider sdkListenersB, javax.inject.Provider sdkListenersC, javax.inject.Provider intentsProvider, javax.inject.Provider settingsUseCase, javax.inject.Provider audioUseCase, javax.inject.Provider domainStateUseCase, javax.inject.Provider serviceUseCase) {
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
        // Each cast throws ClassCastException if a provider is wired to the wrong type. The
        // failure shows up only when a view model is built, not when this factory is created.
        return new PttActivityViewModel((DefaultCalleeUseCase) this.domainUseCase.get(), (CommonUseCase) this.commonUseCase.get(), (ConfigurationHolder) this.callUseCase.get(), (ESChatEventListener) this.sdkListenersA.get(), (CallManagerEventListener) this.sdkListenersB.get(), (ListManagerEventListener) this.sdkListenersC.get(), (IntentEventListener) this.intentsProvider.get(), (StatusWidgetManager) this.settingsUseCase.get(), (Dispatcher) this.audioUseCase.get(), (FatalCrashUseCase) this.domainStateUseCase.get(), (ChannelSelectionManager) this.serviceUseCase.get());
    }
}
