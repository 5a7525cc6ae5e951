package com.milalia.eptt.core.common;

import com.milalia.eptt.core.platform.PlatformLog;

/**
 * A sample of the radio: when (epoch ms), the network type and the signal strength (dBm),
 * with the position when one is known. {@link #outputEvent} writes it to the event log.
 */
public class SignalStrengthReport {
    public long timestamp;
    public int networkType;
    public int signalStrength;
    public LocationInfo location;

    public SignalStrengthReport(long timestamp, int networkType, int signalStrength, LocationInfo location) {
        this.timestamp = timestamp;
        this.networkType = networkType;
        this.signalStrength = signalStrength;
        this.location = location;
    }

    /** The same sample with a position added. */
    public SignalStrengthReport(SignalStrengthReport report, LocationInfo location) {
        this(report.timestamp, report.networkType, report.signalStrength, location);
    }

    public void outputEvent() {
        if (location != null) {
            PlatformLog.event("SIGNAL TS=%d NETWORK=%d DBM=%d LOC=%s", timestamp, networkType, signalStrength,
                    PlatformLog.beSensitive(location.getCsvString()));
        } else {
            PlatformLog.event("SIGNAL TS=%d NETWORK=%d DBM=%d", timestamp, networkType, signalStrength);
        }
    }
}
