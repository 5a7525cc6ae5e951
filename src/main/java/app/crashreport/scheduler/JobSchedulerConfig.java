/*
 * Copies job constraints from the crash report scheduler configuration onto a JobInfo builder,
 * obtaining that configuration from the core configuration at construction.
 */
package app.crashreport.scheduler;

import android.app.job.JobInfo;
import android.content.Context;

import org.acra.config.CoreConfiguration;
import org.acra.config.SchedulerConfiguration;

import app.talnedor.adapter.MetadataRegistry;
import app.helpers.AppHelpers;

final public class JobSchedulerConfig extends MetadataRegistry {
    public final SchedulerConfiguration schedulerConfig;

    public JobSchedulerConfig(Context context, CoreConfiguration coreConfiguration) {
        super(context, coreConfiguration, 13);

        SchedulerConfiguration schedulerConfigRequire
                = (SchedulerConfiguration) AppHelpers.requireSchedulerConfiguration(coreConfiguration);

        this.schedulerConfig = schedulerConfigRequire;
    }

    @Override
    public final void configure(JobInfo.Builder builder) {
        builder.setRequiredNetworkType(this.schedulerConfig.b);
        builder.setRequiresCharging(this.schedulerConfig.c);
        builder.setRequiresDeviceIdle(this.schedulerConfig.d);

        // b is true when a non-zero network type, charging or device idle is required; for
        // example, network type 0 with neither flag gives false.
        boolean b = true ^ (this.schedulerConfig.b == 0 && !this.schedulerConfig.c && !this.schedulerConfig.d);

        builder.setRequiresBatteryNotLow(this.schedulerConfig.e);
        // Without any constraint the job may run right away
        if (!(b | this.schedulerConfig.e)) {
            // JobInfo's builder rejects a job with neither a constraint nor a deadline, so the
            // zero deadline also lets an unconstrained job build.
            builder.setOverrideDeadline(0L);
        }
    }
}
