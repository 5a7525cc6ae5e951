package com.milalia.eptt.core.common;

import com.milalia.eptt.core.platform.PlatformLog;

/**
 * The call timers the configuration sets, in milliseconds: request resends (doubling each
 * time, up to {@link #maxResends}), call supervision, floor request resends and the ping while
 * another user has the floor.
 */
public class CallTimers {
    public int resendTimer = 1000;
    public int maxResends = 3;
    public int supervisionTimer = 10000;
    public int floorResendTimer = 500;
    public int maxFloorResends = 3;
    public int floorTakenPingTimer = 5000;
    public int jitterBufferDuration = 200;

    /** Puts values out of range back to their defaults. */
    public void sanityCheck() {
        CallTimers d = new CallTimers();
        if (resendTimer <= 0) resendTimer = d.resendTimer;
        if (maxResends < 0) maxResends = d.maxResends;
        if (supervisionTimer <= 0) supervisionTimer = d.supervisionTimer;
        if (floorResendTimer <= 0) floorResendTimer = d.floorResendTimer;
        if (maxFloorResends < 0) maxFloorResends = d.maxFloorResends;
        if (floorTakenPingTimer <= 0) floorTakenPingTimer = d.floorTakenPingTimer;
        if (jitterBufferDuration < 0) jitterBufferDuration = d.jitterBufferDuration;
    }

    public void dump() {
        PlatformLog.debug0(8, "CallTimers: resend=" + resendTimer + ", maxResends=" + maxResends
                + ", supervision=" + supervisionTimer + ", floorResend=" + floorResendTimer
                + ", maxFloorResends=" + maxFloorResends + ", floorTakenPing=" + floorTakenPingTimer
                + ", jitterBuffer=" + jitterBufferDuration);
    }
}
