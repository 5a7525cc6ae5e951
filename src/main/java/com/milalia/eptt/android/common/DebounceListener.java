package com.milalia.eptt.android.common;

/**
 * The two debounce callbacks TypedAdapter overrides for its button-source kind (`first` the
 * ButtonEventSource, `second` the EventDispatcher): applyDebounce hands the source's
 * debounceEvents() to the manager's debouncer, sendDebounceEvents has the manager apply it.
 * Nothing in the tree shows who calls them.
 */
public interface DebounceListener {
    void applyDebounce();

    void sendDebounceEvents();
}
