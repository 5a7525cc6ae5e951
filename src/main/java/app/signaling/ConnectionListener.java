/*
 * Callback contract for connection events: disconnection, each received packet, and numeric error
 * codes.
 */
package app.signaling;

import stp.CallEvent2;

public interface ConnectionListener {

    void onDisconnected();

    void onPacket(CallEvent2 packet);

    void onErrorCode(int code);
}
