package com.milalia.eptt.android.common;

/**
 * Who an outgoing message goes to: LOCAL (a group, or contacts whose details are all known here),
 * REMOTE (a contact of another system) or INVALID (no receiver found: the message is not sent).
 */
public enum MessageReceiverType {
    INVALID,
    LOCAL,
    REMOTE
}
