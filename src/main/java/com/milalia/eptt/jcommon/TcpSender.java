/*
 * Owns one TCP attempt of a connection. On its own thread it creates the socket through
 * NetworkProbe.socketProvider, connects, starts the matching TcpReceiver, reports success to the
 * shared TcpConnectionState, and then writes queued packets until stopped. Packets go out framed
 * as two 0xFE bytes and a two-byte length, the format TcpReceiver parses. job.socket is changed
 * under job.lock, and connect and setup failures close and clear it. Failures are reported through
 * onSocketDisconnected, where TcpConnectionState decides whether the whole connection is down.
 */
package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.ResolvedAddress;
import com.milalia.eptt.jcommon.socket.TcpSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class TcpSender implements Runnable {
    /**
     * Packets waiting to be written. The sender waits on this Vector's monitor, so a producer must
     * notify it after adding, as stop does, or the sender keeps sleeping.
     */
    public final Vector queue;
    public final JobKey job;
    public final Thread thread;


    public OutputStream outputStream;
    public boolean running;

    public TcpSender(final JobKey job, final String label) {
        this.job = job;
        outputStream = null;
        queue = new Vector();
        running = true;

        this.thread = new Thread(this,"TcpTx-" + label + job.config.id);
    }

    /**
     * Clears running and wakes the sender if it is waiting on the queue; the loop then exits
     * without sending the packets still queued.
     */
    public void stop() {
        PlatformLog.debug3(8, "TCP[", job.tag, job.config.id, "]: Sender.stop");
        running = false;
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            // A failure to create the socket is reported at once, whether or not the sender was
            // stopped in the meantime.
            job.socket = NetworkProbe.socketProvider.newTcpSocket(job.config.options);
        } catch (Exception e) {
            PlatformLog.debug4(8, "TCP[", job.tag, job.config.id, "]: SocketException: ", e.toString());
            job.socket = null;
            job.connectionState.onSocketDisconnected(job, e.toString());
            return;
        }

        try {
            PlatformLog.debug4(8, "TCP[", job.tag, job.config.id, "]: Connect to ",
                      job.address);
            TcpSocket socket = null;

            // Taken under job.lock and only while running, so a stopped sender skips the connect
            // and falls through with no socket.
            synchronized (job.lock) {
                if (running) {
                    if (job.socket != null) {
                        socket = job.socket;
                    }
                }
            }

            if (socket != null) {
                socket.setTcpNoDelay(true);
                socket.setKeepAlive(true);

                // Only values 1 to 255 are applied as the IP type of service; 0 or out-of-range
                // values keep the socket default.
                if (job.trafficClass > 0 && job.trafficClass < 256) {
                    PlatformLog.debug4(8, "TCP[", job.tag, job.config.id, "]: set TOS=",
                            job.trafficClass);
                    socket.setTrafficClass(job.trafficClass);
                }

                // satellite links (network type 20) get a longer connect timeout
                socket.connect(job.address,
                        job.config.probe.getNetworkType() == 20 ? 20000 : 10000);
            }
        } catch (Exception e) {
            // A failed connect closes and clears the socket before reporting, so later checks of
            // job.socket see null.
            PlatformLog.debug4(8, "TCP[", job.tag, job.config.id, "]: SocketException: ", e.toString());
            synchronized (job.lock) {
                if (job.socket != null) {
                    try {
                        job.socket.close();
                    } catch (IOException subE) {
                        // do nothing, we have to delete the reference
                    }
                    job.socket = null;
                }
            }

            job.connectionState.onSocketDisconnected(job, e.toString());
            return;
        }

        try {
            if (running) {
                // start this first, so it is ready to receive any replies
                final TcpReceiver receiver = job.receiver;
                PlatformLog.debug3(8, "TCP[", receiver.job.tag, receiver.job.config.id, "]: start receiver thread");
                // The receiver runs at the job's priority.
                receiver.thread.setPriority(receiver.job.priority);
                receiver.thread.start();
            }

            ResolvedAddress local = null;
            ResolvedAddress remote = null;
            // The stream and both addresses are read together under job.lock while the socket is
            // still set.
            synchronized (job.lock) {
                if (running) {
                    if (job.socket != null) {
                        outputStream = job.socket.getOutputStream();
                        remote = job.getRemoteAddress();
                        local = job.getLocalAddress();
                    }
                }
            }

            if (running) {
                // The remote address is published to the probe's cachedAddress before the
                // connection is reported.
                job.config.probe.cachedAddress = remote.rawAddress;
                PlatformLog.debug0(8, "TCP[" + job.tag + job.config.id + "]: connected from "
                                   + Helpers.toHexString(local.rawAddress) + ":" + job.getLocalPort() + " to "
                                   + Helpers.toHexString(remote.rawAddress) + ":" + job.getRemotePort());
                // TcpConnectionState accepts only the first socket to connect; if this one wins,
                // it closes the other attempt and tells the connection callback.
                job.connectionState.onSocketConnected(job);
            }

            PlatformLog.debug3(8, "TCP[", job.tag, job.config.id, "]: enter sender run loop");
            synchronized (queue) {
                while (running) {
                    // Waits until a packet arrives or stop clears running; an interrupt also
                    // clears running, which ends the thread.
                    while (queue.isEmpty() && running) {
                        try {
                            queue.wait();
                        } catch (InterruptedException e) {
                            PlatformLog.exception(e);
                            running = false;
                        }
                    }
                    PlatformLog.debug5(64, "TCP[", job.tag, job.config.id,
                                       "]: Sender wake-up to send ", queue.size(), " items.");

                    while (running && !queue.isEmpty()) {
                        try {
                            final Packet p = (Packet) queue.firstElement();
                            // Taken from the head, so packets go out in the order they were
                            // queued.
                            queue.removeElement(p);

                            // header: 0xFE 0xFE, then the 2 byte length, MSB first
                            byte[] packet = new byte[p.len+4];
                            packet[0] = (byte)0xFE;
                            packet[1] = (byte)0xFE;
                            // For a 300-byte packet the header is FE FE 01 2C.
                            packet[2] = (byte)(0xFF & (p.len >> 8));
                            packet[3] = (byte)(0xFF & (p.len >> 0));
                            System.arraycopy(p.data, 0, packet, 4, p.len);

                            outputStream.write(packet);
                            PlatformLog.debug5(8, "TCP[", job.tag, job.config.id, "]: Sent ", p.len, " byte packet");
                        } catch (Exception e) {
                            PlatformLog.debug3(2, "TCP[", job.tag, job.config.id, "]: ERROR_WRITE_FAILED");
                            if (running) {
                                job.connectionState.onSocketDisconnected(job, e.toString());
                            }
                        }
                    }
                }
            }
            PlatformLog.debug3(8, "TCP[", job.tag, job.config.id, "]: Exiting TCP sender thread");
        } catch (Exception e) {
            // Setup failures after the connect close and clear the socket and are reported, unless
            // the sender was already stopped.
            if (running) {
                PlatformLog.exception(e);
                synchronized (job.lock) {
                    if (job.socket != null) {
                        try {
                            job.socket.close();
                        } catch (IOException subE) {
                            // do nothing, we have to delete the reference
                        }
                        job.socket = null;
                    }
                }

                job.connectionState.onSocketDisconnected(job, e.toString());
            }
        }
    }

}
