/*
 * Starts the core from saved provision info. It refuses if the core is already running or if the
 * provision info has no config URL, then installs a default Configuration. If the network is down
 * it waits in session state 11. Otherwise it starts the modules and fetches the configuration from
 * the config URL with the device token.
 */
package app.callmanager;

import android.os.Process;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.PlatformInfo;
import com.milalia.eptt.core.common.ServiceStates;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;

import tasks.Task;

public final class ProvisionStartTask extends Task {
    public final CoreManager core;
    public final Configuration.ProvisionInfo provisionInfo;
    public final PlatformInfo platformInfo;
    public final ServiceStates serviceStates;

    public ProvisionStartTask(CoreManager coreManager, Configuration.ProvisionInfo provisionInfo, PlatformInfo platformInfo, ServiceStates serviceStates) {
        this.core = coreManager;
        this.provisionInfo = provisionInfo;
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
        Configuration.ProvisionInfo info = this.provisionInfo;
        if (info.configUrl == null) {
            coreManager.uiNotifier.reportError(11, "Bad configuration");
            return;
        }
        coreManager.provisionInfo = info;
        coreManager.config = new Configuration();
        coreManager.platformInfo = this.platformInfo;
        coreManager.serviceStates = this.serviceStates;
        coreManager.retryAttempts = 0;
        Helpers.setSystemEncoding(coreManager.config.encoding);
        PlatformLog.debug0(8, "CM: attempt start with provision config");
        coreManager.listController.clear();
        coreManager.configureFeatures();
        NetworkProbe networkProbe = coreManager.networkMonitor;
        if (!networkProbe.updateConnectedState(true)) {
            PlatformLog.debug0(2, "CM: Network down. Waiting to start");
            // running is set while waiting, so a second start is refused; the method returns
            // without starting the modules or fetching.
            coreManager.running = true;
            coreManager.setSessionState(11);
            return;
        }
        // As in the activation-code path, the modules start with false because no user
        // configuration exists yet.
        if (!coreManager.startModules(false)) {
            coreManager.uiNotifier.reportError(11, "Failed to start lower layers");
            return;
        }
        coreManager.running = true;
        // The device token is wrapped by beSensitive in the attempt event, just as the activation
        // code is in ActivationCodeProvision.
        PlatformLog.event("PROVISION_ATTEMPT TOKEN=%s NETWORK=%s", PlatformLog.beSensitive(this.provisionInfo.deviceToken), NetworkProbe.networkTypeName(networkProbe.getNetworkType()));
        coreManager.setSessionState(10);
        // The fetch runs after session state 10 is set and takes no access token, unlike
        // AccessTokenTask's fetchWithAccessToken.
        coreManager.qosStack.fetch(this.provisionInfo.configUrl, this.provisionInfo.deviceToken);
    }
}
