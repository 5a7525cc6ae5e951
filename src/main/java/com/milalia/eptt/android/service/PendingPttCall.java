package com.milalia.eptt.android.service;

/**
 * The PTT press waiting on the busy state machine (PttBusyStateMachine.pendingCallback, null while
 * none waits). Nothing in the tree shows how one is built; the state machine's message callback
 * reads it.
 */
public interface PendingPttCall {
}
