/*
 * Runs as a no-argument callback: when the chat service is bound and has a chat manager, it passes
 * the manager's configuration to the TX channel controller's unlock receiver and starts collecting
 * unlock events for that controller. If the service is unbound or has no manager, it does nothing.
 * It always returns the unit object.
 */
package com.milalia.eptt.android.domain.channels;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.jcommon.Debugger;

import app.injection.ServiceBinder;


import app.callbacks.Function0;
import app.channel.core.TxChannelController;
import app.core.types.UnitObject;

public final class CurrentTxSetupAction implements Function0 {

    public final TxChannelController target;

    public CurrentTxSetupAction(TxChannelController txChannelController) {
        target = txChannelController;
    }

    @Override
    public final Object invoke() {
        ESChatManager bsm;
        if (ServiceBinder.bound) {
            ChatServiceBinder service = ServiceBinder.service;
            if (service != null) {
                bsm = service.service.chatManager;
            } else {
                bsm = null;
            }
            if (bsm != null) {
                Debugger.i("CHLTX", "bound with service");
                Configuration configuration = bsm.getConfiguration();
                TxChannelController channelController = this.target;
                if (configuration != null) {
                    channelController.updateUnlockReceiver(configuration);
                }
                // Collection starts even when the configuration is null, so a missing
                // configuration skips only the receiver update.
                CurrentTxUnlockCollectKt.collectUnlockEvents(channelController);
            }
        }
        return UnitObject.INSTANCE;
    }
}
