package com.milalia.eptt.core.common;

import java.util.ArrayDeque;

/**
 * Reuses packets: {@link #take} hands out a free one (or a new one), {@link #give} returns it.
 * At most {@code capacity} free packets are kept.
 */
public class BufferPool {
    private final int capacity;
    private final ArrayDeque<Packet> free = new ArrayDeque<>();

    public BufferPool(int capacity) {
        this.capacity = capacity;
    }

    public synchronized Packet take() {
        Packet p = free.poll();
        return p != null ? p : new Packet();
    }

    public synchronized void give(Packet p) {
        if (p == null || free.size() >= capacity) {
            return;
        }
        p.len = 0;
        p.loc = 0;
        p.signed = false;
        p.useCount = 0;
        free.push(p);
    }
}
