package com.milalia.eptt.android.service;

/**
 * A listener registered with ChannelSelectionManager (its listeners registry); the manager and
 * ChannelSelectorController deliver selections and attach changes to each one.
 */
public interface ChannelSelectorTarget extends ESChatChannelSelectorListener {
}
