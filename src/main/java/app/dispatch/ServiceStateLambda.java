/*
 * Returns small fixed results or wires a debug log sink, chosen by the selector given at
 * construction. Selector 1 returns Boolean.TRUE. Selector 2 installs a new
 * PreferenceActionListener as the log sink of the chat manager's debug report builder, but only
 * when the service is bound and the binder and chat manager exist. Selector 0 and every other
 * value return Unit and change no state.
 */
package app.dispatch;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;

import app.injection.ServiceBinder;

import com.milalia.eptt.android.dpad.DpadPttActivity2;
import preference.PreferenceActionListener;

public final class ServiceStateLambda implements kotlin.jvm.functions.Function0 {
    public final int selector;

    public ServiceStateLambda(int n) {
        this.selector = n;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unitObject = kotlin.Unit.INSTANCE;
        switch (this.selector) {
            case 0: {
                int n = DpadPttActivity2.DEFAULT_STATE;
                return unitObject;
            }
            case 1:
                return Boolean.TRUE;
            case 2: {
                // Each link must be present: the bound flag, the binder and the chat manager. If
                // any is missing, the branch returns Unit and leaves the sink as it was, with no
                // error.
                if (ServiceBinder.bound) {
                    ChatServiceBinder chatServiceBinder = ServiceBinder.service;
                    if (chatServiceBinder != null) {
                        ESChatManager eSChatManager = chatServiceBinder.service.chatManager;
                        if (eSChatManager != null) {
                            // Every call installs a fresh listener, replacing any sink set
                            // earlier.
                            eSChatManager.debugReportBuilder.logSink = new PreferenceActionListener(13);
                        }
                    }
                }
                return unitObject;
            }
            default: {
                return unitObject;
            }
        }
    }
}
