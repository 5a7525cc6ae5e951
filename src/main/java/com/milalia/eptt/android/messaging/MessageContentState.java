package com.milalia.eptt.android.messaging;

/**
 * Whether every message of an export has its content (text or image) at hand.
 */
public enum MessageContentState {
    MISSING_CONTENT,
    COMPLETE_CONTENT
}
