package com.milalia.eptt.android.domain;

import android.content.Context;

import app.core.FatalCrashReporter;
import feedback.CrashReportSender;
import lifecycle.KoinAndroidLifecycle;
import app.data.messages.TimerManager;
import reporting.ActiveErrorReporter;

import org.acra.config.CoreConfiguration;
import org.acra.sender.ReportSenderFactory;

/**
 * Builds ACRA report senders; each create call returns a new FatalCrashReporter.
 */
public final class CustomSenderFactory implements ReportSenderFactory {

    @Override
    public CrashReportSender create(Context context, CoreConfiguration config) {
        // The log reports whether koin is an ActiveErrorReporter; creation goes ahead either way.
        TimerManager.logInfo("FCR", "Creating instance of CustomSenderFactory Acra initialized=" + (KoinAndroidLifecycle.koin instanceof ActiveErrorReporter));

        return new FatalCrashReporter(config);
    }

    @Override
    public boolean enabled(CoreConfiguration config) {
        // The default's result is discarded, so this sender is enabled whatever the config says.
        ReportSenderFactory.super.enabled(config);
        return true;
    }
}
