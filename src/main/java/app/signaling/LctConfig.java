/*
 * Immutable holder of a sample period, a report period and an enabled flag; each construction logs
 * all three values under the LCT tag.
 */
package app.signaling;

import com.milalia.eptt.core.platform.PlatformLog;

public final class LctConfig {
    public final boolean enabled;
    public final int samplePeriod;
    public final int reportPeriod;

    public LctConfig(int samplePeriod, int reportPeriod, boolean enabled) {
        PlatformLog.debug1(8, "LCT", " new, enabled: " + enabled + ", samplePeriod:" + samplePeriod + " reportPeriod:" + reportPeriod);
        this.enabled = enabled;
        this.samplePeriod = samplePeriod;
        this.reportPeriod = reportPeriod;
    }
}
