package com.milalia.eptt.android.service;

/**
 * The service side of a PTT press on the busy state machine (PttBusyStateMachine.pendingCallback):
 * the manager whose press handling (PTT pressed/released: the MO notifier, the key listener and
 * the PTT_PRESS / PTT_RELEASE intents) runs once the state machine has taken the floor part.
 * ManagerRunnable.init installs it when it builds the state machine.
 */
public final class PendingPttCall {

    public final ESChatManager core;

    public PendingPttCall(ESChatManager core) {
        this.core = core;
    }
}
