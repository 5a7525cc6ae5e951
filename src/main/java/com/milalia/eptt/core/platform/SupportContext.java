package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.Packet;

/** Receives the packets a data socket (UDP voice and data plane) reads. */
public interface SupportContext {
    void onPacket(Packet packet);
}
