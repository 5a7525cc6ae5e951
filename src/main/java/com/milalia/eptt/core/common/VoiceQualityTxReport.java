package com.milalia.eptt.core.common;

/** Send quality of one talk burst: floor request time and resends, packets sent, radio. */
public class VoiceQualityTxReport {
    public int networkType;
    public int signalStrength;
    public int floorRequestDuration;
    public int floorRequestResendCount;
    public int txVoicePacketCount;
}
