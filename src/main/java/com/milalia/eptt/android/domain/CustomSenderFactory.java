/*
 * Supplies ACRA with its report sender. Each create call logs whether ACRA's error reporter is an
 * ErrorReporterImpl, then returns a new FatalCrashReporter built from the given configuration. The
 * factory reports itself enabled for any configuration.
 */
package com.milalia.eptt.android.domain;

import android.content.Context;

import app.core.FatalCrashReporter;
import org.acra.sender.ReportSender;
import org.acra.ACRA;
import app.data.messages.TimerManager;
import org.acra.reporter.ErrorReporterImpl;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSenderFactory;

public final class CustomSenderFactory implements ReportSenderFactory {

    @Override
    public ReportSender create(Context context, CoreConfiguration config) {
        // The log reports whether ACRA is initialised (its reporter is an ErrorReporterImpl); creation goes ahead either way.
        TimerManager.logInfo("FCR", "Creating instance of CustomSenderFactory Acra initialized=" + (ACRA.getErrorReporter() instanceof ErrorReporterImpl));

        return new FatalCrashReporter(config);
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        // The interface default is called, but its answer is discarded.
        ReportSenderFactory.super.enabled(config);
        return true;
    }
}
