package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.Packet;

/** Takes the packets a socket receives. */
public interface PacketListener {
    void onPacket(Packet packet);
}
