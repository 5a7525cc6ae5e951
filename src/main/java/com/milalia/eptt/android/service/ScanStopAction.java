package com.milalia.eptt.android.service;

public final class ScanStopAction implements i6.a_2 {
    public final ESChatBleConnectionManager manager;

    public ScanStopAction(ESChatBleConnectionManager manager) {
        this.manager = manager;
    }

    /**
     * Clears the subscription and sets Idle even if it was already null, so running this twice has
     * no further effect.
     */
    @Override
    public final void run() {
        ESChatBleConnectionManager manager = this.manager;
        f6.b_2 disposable = manager.scanSubscription;
        if (disposable != null) {
            disposable.dispose();
        }
        manager.scanSubscription = null;
        manager.setState(ESChatBleManager$ScanState.Idle);
    }
}
