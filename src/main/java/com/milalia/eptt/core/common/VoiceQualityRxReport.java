package com.milalia.eptt.core.common;

/** Receive quality of one talk burst: packets, drops and delays, with the radio conditions. */
public class VoiceQualityRxReport {
    public int valid;
    public int networkType;
    public int signalStrength;
    public int packetCount;
    public int dropCount;
    public int avgDelay;
    public int maxDelay;
}
