/*
 * Callback that setup registers with ServiceBinder; invoking it wires the view model to the bound
 * chat service. In order, it launches SetupEventQueueAction on the main dispatcher, sends the user
 * to activation if no configuration exists, and hands the current configuration (possibly null) to
 * the event listener. It then sets the configuration manager's controller to the holder and
 * reports connection state through onConnected.
 */
package com.milalia.eptt.android.dpad;

import com.milalia.eptt.android.service.ESChatManager;
import com.milalia.eptt.android.service.ChatServiceBinder;
import com.milalia.eptt.core.common.Configuration;

import app.core.CommonUseCase;

import kotlinx.coroutines.Dispatchers;

import app.injection.ServiceBinder;

public final class DpadSetupAction implements kotlin.jvm.functions.Function0 {
    public final DpadActivityViewModel viewModel;

    public DpadSetupAction(DpadActivityViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        DpadActivityViewModel self = viewModel;
        // Stays null unless the binder chain reaches a chat manager; applyConfiguration receives
        // null in that case.
        Configuration configuration = null;
        kotlinx.coroutines.BuildersKt.launch(self, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new SetupEventQueueAction(viewModel).run(continuation));

        if (!DpadActivityViewModel.hasConfiguration()) {
            viewModel.navigateToActivationScreen();
        }

        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    configuration = chatManager.getConfiguration();
                }
            }
        }
        viewModel.eschatEventListener.applyConfiguration(configuration);

        // Makes the holder the controller of its own configuration manager.
        viewModel.configurationUseCase.configurationManager.controller =
                viewModel.configurationUseCase;

        if (ServiceBinder.bound) {
            ChatServiceBinder binder = ServiceBinder.service;
            if (binder != null) {
                ESChatManager chatManager = binder.service.chatManager;
                if (chatManager != null) {
                    boolean isCoreRunning = chatManager.isCoreRunning();
                    boolean isRegistered = CommonUseCase.isRegistered();
                    // Runs only when the chat manager is reachable. With no configuration,
                    // onConnected navigates to activation a second time after the call above.
                    viewModel.onConnected(isCoreRunning, isRegistered, null,
                            "DpadPttActivityViewModel setup", false);
                }
            }
        }

        return kotlin.Unit.INSTANCE;
    }
}
