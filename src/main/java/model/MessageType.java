package model;

/**
 * What a service-states update (signalling message 49) reports: the service states themselves, or
 * the transmit group the user selected. A transaction of either kind is kept with msgId 49 until
 * the server's reply names its sequence number.
 */
public enum MessageType {
    SERVICE_STATES,
    SELECTED_TX
}
