/*
 * Starts the core with a complete user configuration. The run method refuses when the core is
 * already running or when any required field is invalid. It then installs the configuration,
 * provision info, platform info and service states, marks the core logged in, and applies defaults
 * and certificates. Finally it starts the modules with true; unlike the provisioning tasks, it
 * starts even when the network is down.
 */
package app.callmanager;

import android.os.Process;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;

import tasks.Task;

public final class ConfigStartTask extends Task {
    public final CoreManager core;
    public final Configuration configuration;
    public final PlatformInfo platformInfo;
    public final Configuration.ProvisionInfo provisionInfo;
    public final ServiceStates serviceStates;

    public ConfigStartTask(CoreManager coreManager, Configuration configuration, PlatformInfo platformInfo, ServiceStates serviceStates, Configuration.ProvisionInfo provisionInfo) {
        this.core = coreManager;
        this.provisionInfo = provisionInfo;
        this.configuration = configuration;
        this.platformInfo = platformInfo;
        this.serviceStates = serviceStates;
    }

    @Override
    public final void run() {
        CoreManager coreManager = this.core;
        if (coreManager.running) {
            PlatformLog.debug0(8, "CM: Core already running");
            coreManager.uiNotifier.reportError(11, "Core already running");
            return;
        }
        coreManager.deviceStopping = false;
        if (coreManager.uiNotifier.initialized) {
            Process.setThreadPriority(-19);
            Debugger.e("MO", "Core thread priority set to " + Process.getThreadPriority(Process.myTid()));
        }
        Configuration config = this.configuration;
        // Rejected when the user ID is not positive; when the username, server name or server URL
        // is null; when either token is negative; or when neither the plain nor the TLS port is
        // positive. A config with only TLS port 443 passes.
        if (config.userId <= 0 || config.username == null || config.userToken < 0 || config.serverName == null || (config.serverPort <= 0 && config.tlsServerPort <= 0) || config.serverUrl == null || config.globalToken < 0) {
            coreManager.uiNotifier.reportError(11, "Bad configuration");
            return;
        }
        coreManager.provisionInfo = this.provisionInfo;
        coreManager.config = config;
        coreManager.platformInfo = this.platformInfo;
        coreManager.serviceStates = this.serviceStates;
        coreManager.retryAttempts = 0;
        // The core now holds the user's own configuration: it is logged in as that user (the
        // messaging tasks wait for this) until reset() logs it out.
        coreManager.loggedIn = true;
        Helpers.setSystemEncoding(config.encoding);
        coreManager.applyConfigDefaults(coreManager.config);
        // A certificate failure returns with running still false, and this method reports no error
        // of its own.
        if (!coreManager.applyCertificates()) {
            return;
        }
        PlatformLog.debug0(8, "CM: attempt normal start");
        coreManager.listController.clear();
        coreManager.configureFeatures();
        // The network check only logs and the modules start regardless, whereas ProvisionStartTask
        // waits in session state 11.
        if (!coreManager.networkMonitor.updateConnectedState(true)) {
            PlatformLog.debug0(2, "CM: Network down. Start anyway");
        }
        if (!coreManager.startModules(true)) {
            coreManager.uiNotifier.reportError(11, "Failed to start lower layers");
            return;
        }
        coreManager.running = true;
        // Only state 0 is moved to 1; any other session state is kept.
        if (coreManager.sessionState == 0) {
            coreManager.setSessionState(1);
        }
    }
}
