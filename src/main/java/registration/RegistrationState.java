package registration;

/**
 * The registration protocol's state, as RegistrationProtocol.setState takes it and each state
 * handler's getState reports it. The order is the one setState and the core's lower-layer-up
 * handling switch on (ordinal 0 STOPPED ... 12 DISCONNECTED): keep it.
 */
public enum RegistrationState {
    STOPPED,
    UNREGISTERED,
    CONNECTING,
    REGISTERING,
    AUTHENTICATING,
    KEY_AGREEMENT,
    CONNECTING_S,
    REGISTERING_S,
    IDLE,
    DEGRADED,
    DEREGISTER,
    SECONDARY_ONLY,
    DISCONNECTED
}
