package buttons;

/**
 * Marks a BLE button that carries an emergency key: AbstractButton reports such a button as
 * emergency capable (isEmergencyCapable, hasEmergencyButton), so the connection manager attaches
 * its emergency listener to it. ESChatBleButton answers for itself instead.
 */
public interface IdConstants {
}
