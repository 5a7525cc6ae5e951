package app.messaging.state;

/**
 * Has no members and only adds a type.
 */
public interface StateMarker {
}
