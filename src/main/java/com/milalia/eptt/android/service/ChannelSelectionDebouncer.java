package com.milalia.eptt.android.service;

/**
 * The manager's debouncer: each arrival of the group list (GroupListNotifyTask) asks for the
 * channel selection again (ChannelSelectionManager.configOrGroupListChange: the knob's position,
 * the saved selection or the default callee), which runs once on the manager's thread for a burst
 * of arrivals: at once, or 500 ms after the last while a button source asks for debouncing.
 */
public final class ChannelSelectionDebouncer implements Debouncer, Runnable {
    private final ESChatManager manager;
    private boolean debounce;

    public ChannelSelectionDebouncer(ESChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void setDebounceEvents(boolean debounce) {
        this.debounce = debounce;
    }

    @Override
    public void applyDebounce() {
        manager.handler.removeCallbacks(this);
        manager.handler.postDelayed(this, debounce ? 500L : 0L);
    }

    @Override
    public void run() {
        ChannelSelectionManager selection = manager.channelSelectionManager;
        if (selection != null) {
            selection.configOrGroupListChange();
        }
    }
}
