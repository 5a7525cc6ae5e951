/*
 * A javax.inject.Provider that builds one of four objects on each get() call, chosen by kind:
 * ChatNavigationGraph for 0, RemoteContactMessagingUseCase for 1, ESChatNavigation for 2, and
 * FatalCrashUseCase for any other value. Each get() reads all five held providers in order, first
 * to fifth, and passes their values positionally to the chosen constructor. Nothing is cached, so
 * every call creates a new instance. The first provider always supplies the Context.
 */
package app.dpad.navigation;

import android.content.Context;

import com.milalia.eptt.android.dpad.navigation.ChatNavigationGraph;
import com.milalia.eptt.android.dpad.navigation.toolbar.ESChatToolbarController;
import com.milalia.eptt.android.domain.EmailSupportUseCase;
import com.milalia.eptt.android.domain.FatalCrashUseCase;
import com.milalia.eptt.android.messaging.RemoteContactMessagingUseCase;
import com.milalia.eptt.android.navigation.ESChatNavigation;

import kotlinx.coroutines.CoroutineScope;

import app.core.EventLogger;
import app.core.CallManagerUseCase;
import app.core.CommonUseCase;
import app.core.FatalErrorHandler;
import app.core.StateProbe;

import app.dispatch.Dispatcher;

import javax.inject.Provider;

public final class ComponentFactory implements Provider {

    /**
     * The five providers are read fresh on every get() call, never stored as values.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;
    /**
     * Selects the branch in get(). Only 0, 1 and 2 have their own cases; every other value,
     * negatives included, goes to the default.
     */
    public final int kind;

    /**
     * What each provider must supply depends on kind, through the casts in get(). Example: for
     * kind 2 the second provider must give a CoroutineScope, for kind 1 a StateProbe. A mismatch fails with
     * ClassCastException at get(), not here.
     */
    public ComponentFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider, int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    @Override
    public final Object get() {
        // Providers are read first to fifth, so side effects of their get() calls happen in that
        // order.
        switch(this.kind) {
            case 0:
                Context context = (Context)firstProvider.get();
                ESChatNavigation navigation = (ESChatNavigation)secondProvider.get();
                ESChatToolbarController toolbarController = (ESChatToolbarController)thirdProvider.get();
                FatalErrorHandler errorHandler = (FatalErrorHandler)fourthProvider.get();
                CommonUseCase commonUseCase = (CommonUseCase)fifthProvider.get();
                return new ChatNavigationGraph(context, navigation, toolbarController, errorHandler, commonUseCase);

            // Here the third provider must give a CommonUseCase and the fifth a Dispatcher. Case 2
            // wires them differently, with the Dispatcher fourth and the CommonUseCase fifth.
            case 1:
                Context context2 = (Context)firstProvider.get();
                return new RemoteContactMessagingUseCase(context2, (StateProbe)secondProvider.get(), (CommonUseCase)thirdProvider.get(), (CoroutineScope)fourthProvider.get(), (Dispatcher)fifthProvider.get());

            case 2:
                Context context3 = (Context)firstProvider.get();
                return new ESChatNavigation(context3, (CoroutineScope)secondProvider.get(), (CallManagerUseCase)thirdProvider.get(), (Dispatcher)fourthProvider.get(), (CommonUseCase)fifthProvider.get());

            // Any kind other than 0, 1 or 2 builds a FatalCrashUseCase here instead of throwing.
            default:
                Context context4 = (Context)firstProvider.get();
                return new FatalCrashUseCase(context4, (Dispatcher)secondProvider.get(), (EmailSupportUseCase)thirdProvider.get(), (CoroutineScope)fourthProvider.get(), (EventLogger)fifthProvider.get());
        }
    }
}
