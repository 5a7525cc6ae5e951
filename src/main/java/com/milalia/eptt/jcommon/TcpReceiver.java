/*
 * Reads framed packets from one TCP socket on its own thread and hands each one to the
 * connection's callback. A frame is two 0xFE bytes, a two-byte length with the high byte first,
 * then that many data bytes; TcpSender writes the same format and starts this thread once its
 * socket has connected. Clearing running stops the loop after the current frame.
 */
package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.common.Packet;
import com.milalia.eptt.core.platform.PlatformLog;

import java.io.IOException;
import java.io.InputStream;

public final class TcpReceiver implements Runnable {
    public final JobKey job;
    public final Thread thread;

    public InputStream inputStream;
    public boolean running;

    public TcpReceiver(final JobKey job, final String label) {
        this.job = job;
        this.inputStream = null;
        this.running = true;

        // The thread is created here but not started; TcpSender starts it after the connect
        // succeeds.
        this.thread = new Thread(this, "TcpRx-" + label + job.config.id);
    }

    @Override
    public void run() {
        int v = 0;
        int h1 = 0;
        int h2 = 0;
        try {
            // Taken under job.lock, the lock TcpSender holds while setting or clearing job.socket,
            // and only while running.
            synchronized (job.lock) {
                if (running) {
                    if (job.socket != null) {
                        inputStream = job.socket.getInputStream();
                    }
                }
            }

            PlatformLog.debug3(8, "TCP[", job.tag, job.config.id, "]: Enter receiver run loop");
            while (running) {
                /* expecting header = {0xFE, 0xFE}
                 *                    {2 byte length, MSB first}
                 */
                h1 = -1;
                // Skips bytes until the first 0xFE, with h1 counting the bytes discarded; a -1
                // from read (end of stream) ends the thread through an IOException.
                do {
                    v = inputStream.read();
                    h1++;
                } while ((v != 0xFE) && (v >= 0));
                if (v < 0) {
                    PlatformLog.debug4(2, "TCP[", job.tag, job.config.id, "]: Read byte fail H1. Discards ",
                              Integer.toString(h1));
                    throw new IOException();
                }

                // The next 0xFE is then awaited, so for 01 FE 07 FE 00 03 the bytes 01 and 07 are
                // dropped (h1 = 1, h2 = 1) and the length is read from 00 03.
                h2 = -1;
                do {
                    v = inputStream.read();
                    h2++;
                } while ((v != 0xFE) && (v >= 0));
                if (v < 0) {
                    PlatformLog.debug4(2, "TCP[", job.tag, job.config.id, "]: Read byte fail H2. Discards ",
                              Integer.toString(h2));
                    throw new IOException();
                }

                v = inputStream.read();
                final int lenMsb = v;
                v = inputStream.read();
                final int lenLsb = v;
                if ((lenMsb < 0) || (lenLsb < 0)) {
                    PlatformLog.debug6(2, "TCP[", job.tag, job.config.id, "]: Read byte fail L: ",
                              Integer.toString(lenMsb), ": ", Integer.toString(lenLsb));
                    throw new IOException();
                }

                // Big-endian length from 0 to 65535: bytes 01 2C give 300.
                int length = (lenMsb * 256) + lenLsb;
                final Packet p = new Packet(length);
                p.len = length;

                for (int i = 0; i < p.len; i++) {
                    v = inputStream.read();
                    if (v < 0) {
                        PlatformLog.debug4(2, "TCP[", job.tag, job.config.id, "]: Read byte fail D", i);
                        throw new IOException();
                    }
                    p.data[i] = (byte)v;
                }
                PlatformLog.debug5(8, "TCP[", job.tag, job.config.id, "]: Got ", p.len, " byte packet");
                // Delivered on this thread, so no further bytes are read until the callback
                // returns.
                job.connectionState.connection.callback.deliver(job.connectionState.connection, p);
            }
            PlatformLog.debug3(8, "TCP[", job.tag, job.config.id, "]: Exiting TCP receiver thread");
        } catch (Exception e) {
            // Any exception, including end of stream, ends the thread; it is reported as a
            // disconnect only while running is true, so a deliberate stop stays silent.
            if (running) {
                PlatformLog.debug4(2, "TCP[", job.tag, job.config.id, "]: Socket read failure: ",
                          e.toString());
                job.connectionState.onSocketDisconnected(job, e.toString());
            }
        }
    }

}
