/*
 * Holds a reference to the chat manager service and nothing else.
 */
package com.milalia.eptt.android.service;

public final class ServiceHolder {
    public final ESChatManager service;

    public ServiceHolder(ESChatManager service) {
        this.service = service;
    }
}
