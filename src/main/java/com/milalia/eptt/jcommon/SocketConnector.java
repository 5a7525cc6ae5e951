package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.platform.PlatformLog;

import java.net.InetAddress;

/**
 * Connects an endpoint by name on its own thread: looks the host up (up to the endpoint's
 * retryCount times, a second apart) and opens the endpoint's socket to it. A name that does not
 * resolve is reported to the transport's listener as an error.
 */
public final class SocketConnector implements Runnable {
    public final SocketEndpoint config;
    public final Thread thread;

    public SocketConnector(SocketEndpoint config) {
        this.config = config;
        this.thread = new Thread(this, "UdpConnect-" + config.owner.id + "-" + config.name);
    }

    @Override
    public void run() {
        SocketEndpoint endpoint = config;
        int attempts = Math.max(1, endpoint.retryCount);
        for (int i = 0; i < attempts; i++) {
            try {
                InetAddress address = NetworkProbe.socketProvider.getByName(endpoint.host);
                if (endpoint.open(address, endpoint.port)) {
                    return;
                }
            } catch (Exception e) {
                PlatformLog.debug5(2, "UDP[", endpoint.owner.id, "]: lookup of ", endpoint.host, " failed: " + e);
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                return;
            }
        }
        endpoint.owner.onError("cannot connect " + endpoint.name + " to " + endpoint.host + ":" + endpoint.port);
    }
}
