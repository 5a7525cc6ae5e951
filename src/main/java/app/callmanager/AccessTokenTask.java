/*
 * Signs the core on with an OAuth access token. It acts only when the core is running, has a
 * configuration and is not stopping, and when both the OAuth config URL and the provisioned device
 * token are present. It then stops the modules and has the QoS stack fetch the configuration from
 * that URL with the device token and the access token. Otherwise it logs which precondition failed
 * and reports error 18 to the UI.
 */
package app.callmanager;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;

public final class AccessTokenTask extends Task {
    public final String accessToken;
    public final CoreManager core;

    public AccessTokenTask(CoreManager coreManager, String accessToken) {
        this.core = coreManager;
        this.accessToken = accessToken;
    }

    @Override
    public final void run() {
        CoreManager coreManager = this.core;
        if (coreManager.running && coreManager.config != null && !coreManager.deviceStopping) {
            Configuration.OauthConfig oauthConfig = coreManager.config.oauthConfig;
            if (oauthConfig != null && oauthConfig.configUrl != null) {
                Configuration.ProvisionInfo provisionInfo = coreManager.provisionInfo;
                if (provisionInfo != null && provisionInfo.deviceToken != null) {
                    coreManager.setSessionState(10);
                    coreManager.stopModules();
                    coreManager.qosStack.fetchWithAccessToken(coreManager.config.oauthConfig.configUrl, coreManager.provisionInfo.deviceToken, this.accessToken);
                    return;
                }
            }
            // Reached when the OAuth config or its URL is missing, or the provision info or its
            // device token is missing; the log records only whether each whole object is null, not
            // which URL or token was absent.
            PlatformLog.debug3(2, "CM: Cannot setAccessToken invalid: config.oauthConfig=", oauthConfig == null, " provisionConfig=", coreManager.provisionInfo == null);
            coreManager.uiNotifier.reportError(18, "No or bad oauth config");
            return;
        }
        PlatformLog.debug5(2, "CM: Cannot setAccessToken when not running=", !coreManager.running, ", stopping=", coreManager.deviceStopping, ", or with no config=", coreManager.config == null);
        coreManager.uiNotifier.reportError(18, "setAccessToken");
    }
}
