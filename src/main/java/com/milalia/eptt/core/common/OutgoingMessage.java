package com.milalia.eptt.core.common;

/**
 * A message to send: its text and image (base64 JPEG), to a group ({@link #toGid} above 0) or
 * to users ({@link #toUids}).
 */
public class OutgoingMessage {
    public String text;
    public String image;
    public int toGid;
    public int[] toUids;

    public OutgoingMessage(String text, String image, int toGid) {
        this.text = text;
        this.image = image;
        this.toGid = toGid;
    }
}
