package com.milalia.eptt.core.common;

/** One part of a message as the web service sends it: a MIME type and its data. */
public class MessageContent {
    public String type;
    public String data;
}
