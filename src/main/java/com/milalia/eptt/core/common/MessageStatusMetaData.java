package com.milalia.eptt.core.common;

/** Delivery counts of a sent message: receivers in all, how many received and opened it. */
public class MessageStatusMetaData {
    public long mid;
    public int total;
    public int received;
    public int opened;
}
