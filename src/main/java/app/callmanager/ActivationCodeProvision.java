/*
 * Starts the core for first-time consumer provisioning from an activation code. The run method
 * refuses if the core is already running, if the code fails the activation-code format check, or
 * if the network is down. Otherwise it installs a fresh default Configuration with the supplied
 * platform info and service states, and starts the modules in provisioning mode. It then picks the
 * provisioning URL from the code's prefix and queues one non-retryable JSON HTTP transaction whose
 * reply goes to the QoS stack's callback.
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

import app.injection.TextHelpers;
import tasks.Task;
import app.transaction.HttpTransaction;
import app.transaction.Transaction;

import java.util.Hashtable;

public final class ActivationCodeProvision extends Task {
    public final String activationCode;
    public String domain;
    public final CoreManager core;
    public final PlatformInfo platformInfo;
    public final ServiceStates serviceStates;
    /**
     * Caller-supplied provisioning URL; it is overwritten when the code has a known prefix, kept
     * as-is otherwise, and replaced by the default server only when it is still null.
     */
    public String url;

    public ActivationCodeProvision(CoreManager coreManager, String url, String domain, String activationCode, PlatformInfo platformInfo, ServiceStates serviceStates) {
        this.core = coreManager;
        this.url = url;
        this.domain = domain;
        this.activationCode = activationCode;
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
        String code = this.activationCode;
        if (!Helpers.isStringValidActivationCode(code)) {
            PlatformLog.debug1(2, "CM: Bad activation code: ", PlatformLog.beSensitive(code));
            coreManager.uiNotifier.reportError(60, "Bad activation code");
            return;
        }
        NetworkProbe networkProbe = coreManager.networkMonitor;
        if (!networkProbe.updateConnectedState(true)) {
            PlatformLog.debug0(2, "CM: Network down");
            coreManager.uiNotifier.reportError(19, "Network down");
            return;
        }
        // Cleared before the start steps because the access-token, grant-code and DnD tasks refuse
        // to act while it is true.
        coreManager.deviceStopping = false;
        if (coreManager.uiNotifier.initialized) {
            Process.setThreadPriority(-19);
            Debugger.e("MO", "Core thread priority set to " + Process.getThreadPriority(Process.myTid()));
        }
        coreManager.config = new Configuration();
        coreManager.platformInfo = this.platformInfo;
        coreManager.serviceStates = this.serviceStates;
        coreManager.retryAttempts = 0;
        Helpers.setSystemEncoding(coreManager.config.encoding);
        coreManager.listController.clear();
        coreManager.configureFeatures();
        // Started with false, as ProvisionStartTask does; ConfigStartTask, which has a full user
        // configuration, passes true. On failure running stays false, so a later start can still
        // be tried.
        if (!coreManager.startModules(false)) {
            coreManager.uiNotifier.reportError(11, "Failed to start lower layers");
            return;
        }
        PlatformLog.debug0(8, "CM: Do consumer provisioning");
        // The code prefix selects the provisioning server
        if (code.toLowerCase().startsWith("0pt")) {
            this.url = "https://provision-b.vendor.example/provision/handset.php";
        } else if (code.toLowerCase().startsWith("1lp")) {
            // Example: a code starting with "1LP" and no domain gets the default domain, and the
            // URL becomes the local-provisioning host under that domain followed by the handset
            // path.
            if (this.domain == null) {
                this.domain = "vendor.example";
            }
            this.url = TextHelpers.appendTwo(new StringBuilder("https://localprovision."), this.domain, "/provision/handset.php");
        } else if (code.toLowerCase().startsWith("2fp")) {
            this.url = "https://provision.agency.example/provision/handset.php";
        } else if (code.toLowerCase().startsWith("3fs")) {
            this.url = "https://provision.stage-agency.example/provision/handset.php";
        } else if (code.toLowerCase().startsWith("4fd")) {
            this.url = "https://provision.dev-agency.example/provision/handset.php";
        } else if (this.url == null) {
            this.url = "https://provision.vendor.example/provision/handset.php";
        }
        String provisionUrl = this.url;
        coreManager.mediaSession.b = provisionUrl;
        PlatformLog.debug1(32, "SM: set url to ", provisionUrl);
        // running is set only after every check and the module start have passed, so any earlier
        // failure leaves the core startable again.
        coreManager.running = true;
        PlatformLog.event("PROVISION_ATTEMPT CODE=%s NETWORK=%s", PlatformLog.beSensitive(code), NetworkProbe.networkTypeName(networkProbe.getNetworkType()));
        coreManager.setSessionState(10);
        Hashtable<String, String> params = new Hashtable<>(1);
        params.put("page", "configUpdateConsumer");
        Hashtable<String, String> body = new Hashtable<>(2);
        body.put("ActivationCode", code);
        Hashtable<String, String> headers = new Hashtable<>(1);
        headers.put("ACCEPT", "application/json");
        // Cleared for this request; GrantCodeTask sets it true before posting its token request
        // through the same callback.
        coreManager.qosStack.accessTokenMode = false;
        Transaction transaction = new HttpTransaction(this.url, params, body, headers, coreManager.qosStack.callback);
        // ID 16385 separates this request from the grant-code request (16386), which shares the
        // same callback.
        transaction.transactionId = 16385;
        // Not retried, and its reply is parsed as JSON, matching the ACCEPT header set above.
        transaction.retryable = false;
        transaction.jsonResponse = true;
        coreManager.qosStack.httpClient.addTransaction(transaction);
    }
}
