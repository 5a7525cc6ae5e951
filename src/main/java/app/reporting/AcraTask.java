/*
 * Runnable that holds three unrelated jobs behind one integer selector. The owner and up to three
 * parameters arrive as untyped objects that each branch casts. Type 0 runs one ACRA collector into
 * a report, and type 1 sends stored reports from a job service and then finishes the job. Any
 * other value plays an audio file through an AudioController's MediaPlayer. Callers must pass
 * objects of exactly the types the chosen branch casts to, or run fails with ClassCastException.
 */
package app.reporting;

import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PersistableBundle;
import org.acra.sender.SendingConductor;

import audio.AudioController;
import audio.ChannelNameCompletionListener;
import audio.ChannelNameErrorListener;
import audio.CleanupTask;

import org.acra.builder.ReportBuilder;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.GroupList;
import com.milalia.eptt.jcommon.Debugger;

import java.io.File;
import java.io.FileInputStream;

import org.acra.ACRA;

import org.acra.collector.Collector;
import org.acra.collector.CollectorException;
import org.acra.config.CoreConfiguration;
import org.acra.sender.JobSenderService;

/**
 * Runnable whose work is selected by the task type.
 */
public final class AcraTask implements Runnable {
    public final int taskType;

    public final Object owner;
    public final Object param1;
    public final Object param2;
    public final Object param3;

    public AcraTask(
            Object owner,
            Object param1,
            Object param2,
            Object param3, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
    }

    @Override
    public void run() {
        // Any taskType other than 0 or 1, negative values included, selects the audio branch.
        switch (taskType) {
            case 0:
                Collector collector = (Collector) owner;
                Intrinsics.checkNotNullParameter(collector, "$collector");
                AcraCollectors acraCollectors = (AcraCollectors) param1;
                ReportBuilder reportBuilder = (ReportBuilder) param2;
                Intrinsics.checkNotNullParameter(reportBuilder, "$builder");
                org.acra.data.CrashReportData collectorData = (org.acra.data.CrashReportData) param3;

                // Collector failures are logged and swallowed, so one failing collector does not
                // stop the task. A CollectorException is logged with an empty message, and any
                // other Throwable with the collector's class name.
                try {
                    collector.collect(acraCollectors.application, acraCollectors.coreConfig, reportBuilder, collectorData);
                } catch (CollectorException e) {
                    ACRA.log.e(ACRA.LOG_TAG, "", e);
                } catch (Throwable e) {
                    ACRA.log.e(ACRA.LOG_TAG, "Error in collector ".concat(collector.getClass().getSimpleName()), e);
                }
                break;
            case 1:
                JobSenderService service = (JobSenderService) owner;
                Intrinsics.checkNotNullParameter(service, "this$0");
                CoreConfiguration coreConfig = (CoreConfiguration) param1;
                PersistableBundle persistableBundle = (PersistableBundle) param2;
                JobParameters parameters = (JobParameters) param3;
                Intrinsics.checkNotNullParameter(parameters, "$params");

                // Wraps the job's persisted extras in a Bundle for SendingConductor and sends the
                // reports. It then reports the job finished with no reschedule, which is not
                // reached if sendReports throws.
                SendingConductor sender = new SendingConductor(service, coreConfig);
                Bundle bundle = new Bundle(persistableBundle);
                sender.sendReports(false, bundle);
                service.jobFinished(parameters, false);
                break;
            default:
                GroupList.Entry capabilities = (GroupList.Entry) param1;
                Configuration.SoundProfile sound = (Configuration.SoundProfile) param2;
                File file = (File) param3;
                AudioController instance = (AudioController) owner;
                try {
                    Debugger.i("Audio", "Play channel gid=" + capabilities.id + ", gain=" + sound.toneGain.use);

                    // The stream is closed in finally right after setDataSource takes its
                    // descriptor, whether or not setting the source succeeds.
                    FileInputStream fis = new FileInputStream(file);

                    try {
                        instance.mediaPlayer = new MediaPlayer();
                        instance.mediaPlayer.setDataSource(fis.getFD());
                    } finally {
                        fis.close();
                    }

                    instance.mediaPlayer.setAudioAttributes(instance.buildAudioAttributes());
                    instance.mediaPlayer.setPreferredDevice(instance.outputDevice);

                    // toneGain.use is scaled by 100: a value of 75 gives volume 0.75 on both
                    // channels, and 100 gives 1.0.
                    float volume = sound.toneGain.use / 100f;
                    instance.mediaPlayer.setVolume(volume, volume);
                    instance.mediaPlayer.setLooping(false);
                    instance.mediaPlayer.setOnErrorListener(new ChannelNameErrorListener());
                    instance.mediaPlayer.setOnCompletionListener(new ChannelNameCompletionListener(instance));
                    // prepare runs synchronously on this thread. The cleanup task is posted only
                    // after it returns, with a 50 ms delay on the controller's handler.
                    instance.mediaPlayer.prepare();
                    instance.handler.postDelayed(new CleanupTask(instance, 1), 50L);

                    // A silent beep on the tone player is played only when both the tone player
                    // and the tone are present.
                    if (instance.tonePlayer != null && instance.wbTone != null) {
                        Debugger.i("Audio", "playing silent");
                        instance.startPlayerIfNeededAndAble(instance.tonePlayer);
                        instance.tonePlayer.playBeep(instance.wbTone, 0, false);
                    }
                } catch (Exception e) {
                    Debugger.e("Audio", "Exception playing channel name: ", e);
                    e.printStackTrace();
                    try {
                        instance.mediaPlayer.release();
                    } catch (Exception ignored) {
                    }
                    instance.mediaPlayer = null;
                    instance.playPendingChannelAnnouncement();
                }
                break;
        }
    }
}
