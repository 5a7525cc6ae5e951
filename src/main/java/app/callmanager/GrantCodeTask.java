/*
 * Exchanges an OAuth authorization code for a token. It acts only when the core is running,
 * configured and not stopping, and the OAuth access URL is non-empty. It then sets session state
 * 10 and queues a non-retryable request to that URL carrying the authorization-code grant type,
 * the code, the redirect URI and the platform client ID. Otherwise it logs and reports error 18.
 */
package app.callmanager;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.platform.PlatformLog;

import tasks.Task;
import app.transaction.HttpTransaction;
import app.transaction.Transaction;

import java.util.Hashtable;

public final class GrantCodeTask extends Task {
    public final String authCode;
    public final CoreManager core;

    public GrantCodeTask(CoreManager coreManager, String authCode) {
        core = coreManager;
        this.authCode = authCode;
    }

    @Override
    public final void run() {
        CoreManager coreManager = this.core;
        if (coreManager.running && coreManager.config != null && !coreManager.deviceStopping) {
            Configuration.OauthConfig oauthConfig = coreManager.config.oauthConfig;
            if (oauthConfig != null) {
                String accessUrl = oauthConfig.accessUrl;
                if (accessUrl != null && !accessUrl.isEmpty()) {
                    coreManager.setSessionState(10);
                    String tokenUrl = coreManager.config.oauthConfig.accessUrl;
                    String clientId = coreManager.platformInfo.clientId;
                    Hashtable<String, String> body = new Hashtable<>(4);
                    body.put("grant_type", "authorization_code");
                    body.put("code", this.authCode);
                    body.put("redirect_uri", "https://localhost");
                    body.put("client_id", clientId);
                    // Set true here; ActivationCodeProvision clears it before its own request
                    // through the same callback.
                    coreManager.qosStack.accessTokenMode = true;
                    // No query parameters or headers are sent, and unlike the activation-code
                    // request the reply is not marked as JSON.
                    Transaction transaction = new HttpTransaction(tokenUrl, null, body, null, coreManager.qosStack.callback);
                    // ID 16386 separates this request from the activation-code request, 16385.
                    transaction.transactionId = 16386;
                    transaction.retryable = false;
                    coreManager.qosStack.httpClient.addTransaction(transaction);
                    return;
                }
            }
            PlatformLog.debug1(2, "CM: Cannot setGrantCode invalid config.oauthConfig=", coreManager.config.oauthConfig == null);
            coreManager.uiNotifier.reportError(18, "No or bad oauth config");
            return;
        }
        PlatformLog.debug5(2, "CM: Cannot setGrantCode when not running=", !coreManager.running, ", stopping=", coreManager.deviceStopping, ", or with no config=", coreManager.config == null);
        coreManager.uiNotifier.reportError(18, "setGrantCode");
    }
}
