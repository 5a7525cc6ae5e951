package com.milalia.eptt.android.start;

import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * An exception nothing catches on a thread in the activated app's process: the crash reporter (ACRA) reports
 * it and the process ends; the job it left for the system (its sending job) hands the report to the
 * app's sender, which leaves the fatal-crash file. The user opens the app again and sends an email
 * support report: it carries the fatal-crash file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi", shadows = ProcessEndStandIn.class, instrumentedPackages = "org.acra.util")
public class CrashReportStartTest {

    @Test
    public void anUncaughtExceptionGoesIntoTheNextSupportReport() throws Exception {
        AppStart start = new AppStart();
        start.boot();
        start.activate();
        new Thread(() -> {
            throw new IllegalStateException("a fault nothing catches");
        }, "Fault").start();
        start.await(() -> ProcessEndStandIn.ended);
        assertTrue("the process was to end", ProcessEndStandIn.ended);

        // The system runs the jobs the app scheduled (ACRA's sending job).
        JobScheduler scheduler = start.activity().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(job.getService().getClassName());
            JobService service = (JobService) Robolectric.buildService(type).create().get();
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
        }
        File fatal = new File(start.activity().getFilesDir(), "fatal-crash-");
        start.await(fatal::exists);
        assertTrue("the fatal-crash file", fatal.exists());

        start.run("relaunch");
        EmailSupportStartTest.sendReport(start);
        java.util.Set<String> files = start.server().supportFiles();
        assertTrue(files.toString(), files.stream().anyMatch(name -> name.startsWith("fatal-crash-")));
    }
}
