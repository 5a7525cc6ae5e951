package com.milalia.eptt.android.service;

/**
 * Marks a listener for service-level events: the manager's chat event listener is one, and a
 * screen registers or removes such a listener by this type.
 */
public interface ServiceEventListener {
}
