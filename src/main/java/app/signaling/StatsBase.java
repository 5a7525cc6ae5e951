package app.signaling;

import com.milalia.eptt.core.common.LocationInfo;

/**
 * A network outage report: when it started (epoch seconds), why ({@link #reason}, and the
 * socket's close reason in {@link #reasonCode}), how many connection attempts failed and the
 * back-off reached, how long it lasted (seconds), and the radio and position when it began.
 * The core queues finished reports to send with the next location update.
 */
public class StatsBase {
    public int startTime;
    public int reason;
    public int reasonCode;
    public int failureCount;
    public int backoffTime;
    public int downtime;
    public int networkType;
    public int signalStrength;
    public LocationInfo location;
    /**
     * The four values of a call drop report (app.call.CallEventHandler): count 1, total its
     * report kind (12), min the drop reason and max the call id (protocol 14 and later; 0 before).
     */
    public int count;
    public int total;
    public int min;
    public int max;
}
