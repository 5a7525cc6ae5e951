package com.milalia.eptt.android.common;

/**
 * What an outgoing message carries: its text (HTML) and the path of its image, either may be null.
 */
public class MessageContent {
    public String text;
    public String image;
}
