package com.milalia.eptt.android.viewmodel

/**
 * What the compose screen shows about sending: CONNECTED (comms on and the network up), LOST (comms
 * on but no network) or DISCONNECTED (comms switched off, whatever the network).
 */
enum class ConnectionStatus {
    CONNECTED,
    LOST,
    DISCONNECTED
}
