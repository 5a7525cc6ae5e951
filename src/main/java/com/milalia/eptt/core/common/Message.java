package com.milalia.eptt.core.common;

/** A fetched message's content: its text and image (base64 JPEG). */
public class Message {
    public int mid;
    public String text;
    public String image;
}
