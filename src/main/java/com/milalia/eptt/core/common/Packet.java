package com.milalia.eptt.core.common;

import java.io.UnsupportedEncodingException;

/**
 * A signalling or data-plane packet: a byte buffer written from the front ({@code pack*},
 * big-endian, {@link #len} bytes so far) and read from {@link #loc} ({@code unpack*}). A received
 * packet is made with its length and filled in place.
 */
public class Packet {
    private static final int DEFAULT_SIZE = 256;

    public byte[] data;
    /** Bytes in the packet. */
    public int len;
    /** Read position. */
    public int loc;
    /** Set once the packet carries a signature, so that a resend signs it again. */
    public boolean signed;
    /** The packet's number in the log (set by the sender). */
    public int pktNum;
    /** How often the packet was handed to a sender. */
    public int useCount;

    public Packet() {
        this(DEFAULT_SIZE);
    }

    public Packet(int size) {
        data = new byte[Math.max(size, 1)];
    }

    private void ensure(int more) {
        if (len + more > data.length) {
            byte[] grown = new byte[Math.max(data.length * 2, len + more)];
            System.arraycopy(data, 0, grown, 0, len);
            data = grown;
        }
    }

    public void pack8(int value) {
        ensure(1);
        data[len++] = (byte) value;
    }

    public void pack16(int value) {
        ensure(2);
        data[len++] = (byte) (value >> 8);
        data[len++] = (byte) value;
    }

    public void pack32(int value) {
        ensure(4);
        data[len++] = (byte) (value >> 24);
        data[len++] = (byte) (value >> 16);
        data[len++] = (byte) (value >> 8);
        data[len++] = (byte) value;
    }

    public void packData(byte[] bytes, int offset, int length) {
        ensure(length);
        System.arraycopy(bytes, offset, data, len, length);
        len += length;
    }

    /**
     * Packs {@code s} in {@code encoding} as exactly {@code length} bytes: cut when longer,
     * zero-padded when shorter. "iso-latin-1" is ISO-8859-1.
     */
    public void packFixedString(String s, int length, String encoding) {
        byte[] bytes = Helpers.stringToByteArray(s != null ? s : "", encoding);
        ensure(length);
        int n = Math.min(bytes.length, length);
        System.arraycopy(bytes, 0, data, len, n);
        for (int i = n; i < length; i++) {
            data[len + i] = 0;
        }
        len += length;
    }

    /** Whether bytes are left to read. */
    public boolean room() {
        return loc < len;
    }

    private void need(int n) {
        if (loc + n > len) {
            throw new ArrayIndexOutOfBoundsException("packet read past end: loc=" + loc + " need=" + n + " len=" + len);
        }
    }

    public int unpack8() {
        need(1);
        return data[loc++] & 0xff;
    }

    public int unpack16() {
        need(2);
        int v = ((data[loc] & 0xff) << 8) | (data[loc + 1] & 0xff);
        loc += 2;
        return v;
    }

    public int unpack32() {
        need(4);
        int v = ((data[loc] & 0xff) << 24) | ((data[loc + 1] & 0xff) << 16)
                | ((data[loc + 2] & 0xff) << 8) | (data[loc + 3] & 0xff);
        loc += 4;
        return v;
    }

    public byte[] unpackData(int length) {
        need(length);
        byte[] out = new byte[length];
        System.arraycopy(data, loc, out, 0, length);
        loc += length;
        return out;
    }

    /** {@code length} bytes as a string in the system encoding, up to the first zero byte. */
    public String unpackFixedString(int length) {
        byte[] bytes = unpackData(length);
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        try {
            return new String(bytes, 0, n, Helpers.javaEncoding(Helpers.getSystemEncoding()));
        } catch (UnsupportedEncodingException e) {
            return new String(bytes, 0, n);
        }
    }

    /** Hands the packet to a sender: counts the use and rewinds reading to the start. */
    public void use() {
        useCount++;
        loc = 0;
    }

    /** The packed bytes. */
    public byte[] toByteArray() {
        byte[] out = new byte[len];
        System.arraycopy(data, 0, out, 0, len);
        return out;
    }
}
