/*
 * Gathers the enabled ACRA collectors for a report, together with the application and
 * configuration they run against. The list is loaded and sorted once at construction. AcraTask
 * type 0 later reads the application and configuration from this object when it runs a single
 * collector.
 */
package app.reporting;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.app.Application;

import java.util.List;

import org.acra.collector.Collector;
import org.acra.config.CoreConfiguration;
import org.acra.plugins.ServicePluginLoader;

/**
 * Collector data. Used for ACRA exception reporting
 */
public final class AcraCollectors {
    public final List collectors;
    public final Application application;
    public final CoreConfiguration coreConfig;

    public AcraCollectors(Application application, CoreConfiguration config) {
        Intrinsics.checkNotNullParameter(application, "context");
        this.application = application;
        this.coreConfig = config;
        // Casts the plugin loader to ServicePluginLoader and loads the enabled Collector plugins.
        // It then sorts them with CompositeComparator kind 0, which orders by each collector's
        // Order and treats a failing getOrder as NORMAL.
        this.collectors = CollectionsKt.sortedWith(((ServicePluginLoader) config.getPluginLoader()).loadEnabled(config, Collector.class), new CompositeComparator(0, this));
    }
}
