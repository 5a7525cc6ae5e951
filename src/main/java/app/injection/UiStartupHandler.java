/*
 * Runs one of several startup and binding actions for a PttActivity2, chosen by the selector fixed
 * at construction. It returns UnitObject.INSTANCE, the activity's eschat factory, or the common
 * use case's readiness, depending on the selector. The binding action reaches the chat service
 * through the static ServiceBinder state and attaches a BLE error listener tied to the activity.
 */
package app.injection;

import app.callbacks.Function0;
import app.core.types.UnitObject;
import app.data.messages.TimerManager;
import config.ConfigListener;
import com.milalia.eptt.android.PttActivity2;
import com.milalia.eptt.android.di.base.BaseActivity;
import com.milalia.eptt.android.service.ESChatBleConnectionManager;
import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;

public final class UiStartupHandler implements Function0 {
    public final int selector;
    public final PttActivity2 host;

    public UiStartupHandler(PttActivity2 host, int selector) {
        this.selector = selector;
        this.host = host;
    }

    @Override
    public Object invoke() {
        switch (selector) {
            case 0: {
                final PttActivity2 host = this.host;

                // Resets activation state: clears the pending intent code, sets the activation
                // view model's activating flag to false, then dismisses auth dialogs with false.
                host.getActionViewModel().setIntentCode(null);

                host.getActivationViewModel().activating = false;
                host.getIntentUsc().dismissAuthDialogs(false);
                return UnitObject.INSTANCE;
            }
            // Selectors 1 through 5 all return the same factory from the activity.
            case 1: {
                return host.getEschatFactory();
            }
            case 2: {
                return host.getEschatFactory();
            }
            case 3: {
                return host.getEschatFactory();
            }
            case 4: {
                return host.getEschatFactory();
            }
            case 5: {
                return host.getEschatFactory();
            }
            case 6: {
                TimerManager.logInfo("PTT", "onBind");
                final BaseActivity activity = this.host;
                activity.finishIfNeeded();
                // Each link (the bound flag, binder, chat manager and BLE button) is checked in
                // turn; if any is missing, the listener step is skipped and the branch still
                // returns normally.
                if (ServiceBinder.bound) {
                    final ChatServiceBinder binder = ServiceBinder.service;
                    if (binder != null) {
                        final ESChatManager chatManager = binder.service.chatManager;
                        if (chatManager != null) {
                            final ESChatBleConnectionManager bleButton = chatManager.bleButton;
                            if (bleButton != null) {
                                // Overwrites any listener already on the BLE button; the 19 is
                                // passed to ConfigListener as given.
                                bleButton.errorListener = new ConfigListener(19, activity);
                            }
                        }
                    }
                }
                return UnitObject.INSTANCE;
            }
            default:
                // Any selector outside 0 to 6 returns isReady from the common use case.
                return this.host.getCommonUseCase().isReady();
        }
    }
}
