package com.milalia.eptt.core.common;

/** A canned message a group offers: its id and text. */
public class MessageTemplate {
    public int id;
    public String text;
}
