/*
 * Applies a config server reply to the core manager, or passes a failed request on to the
 * updater's error handler. onResponse decodes the bytes to a string and branches on the updater's
 * mode: in access-token mode the token starts a fresh config fetch; otherwise the text is parsed
 * into a Configuration, decoded and parsed once more if it declares another encoding, and then
 * handled as a provisioning record naming the next config URL, an OAuth-only config that needs the
 * user to sign in, or a user config that is applied and starts the modules. The four applying
 * branches drop their data when the core manager is not running.
 */
package app.solterio;

import app.callmanager.ConfigUpdateErrorHandler;
import app.callmanager.CoreManager;
import app.feedback.DispatchTask;
import app.transaction.Transaction;
import app.transaction.TransactionListener;

import com.milalia.eptt.android.service.GroupListNotifyTask;
import com.milalia.eptt.android.service.ServiceNotifier2;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.common.OauthAccessToken;
import com.milalia.eptt.core.platform.ConfigParser;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.jcommon.Debugger;
import com.milalia.eptt.jcommon.NetworkProbe;

import configupdate.ConfigUpdater;

/**
 * The config fetcher's transaction listener (ConfigUpdater.callback): a reply of the config
 * server is parsed as an access token, a provisioning record or a user config and applied to the
 * core; a failed request goes to the updater's error handler.
 */
public final class ConfigUpdateListener implements TransactionListener {
    /** The ConfigUpdater whose request this listener answers. */
    public final Object target;

    /**
     * The updater is kept as an Object and cast back to ConfigUpdater in both callbacks, so a
     * listener built around anything else fails with a ClassCastException on its first reply.
     */
    public ConfigUpdateListener(ConfigUpdater updater) {
        this.target = updater;
    }
    @Override
    public void onFailed(Transaction transaction, int i, String str) {
        // The transaction is not inspected; the failure code i and text str go unchanged to the
        // updater's error handler.
        ConfigUpdater updater = (ConfigUpdater) this.target;
        updater.listener.onConfigUpdateError(i, str);
    }

    @Override
    public void onResponse(Transaction transaction, byte[] bArr) {
        // The whole reply is first decoded with the current system encoding; if the parsed config
        // declares another encoding, the same bytes are decoded again further down.
        ConfigUpdater updater = (ConfigUpdater) this.target;
        String strByteArrayToString = Helpers.byteArrayToString(bArr);
        int length = strByteArrayToString.length();
        int filter = PlatformLog.getFilter();
        // Bit 32 of the log filter turns on the raw dump; the filter is read once, so the reply is
        // not split into chunks when that level is off.
        if ((filter & 32) == 32) {
            PlatformLog.debug0(32, "CU: Got data: ");
            // Logged in chunks of at most 1024 characters.
            for (int i = 0; i < length; i += 1024) {
                // i2 is what is left of the text, and each chunk ends at i plus the smaller of
                // 1024 and i2; a 2500-character reply is logged as 0 to 1024, 1024 to 2048 and
                // 2048 to 2500.
                int i2 = length - i;
                PlatformLog.debug0(32, strByteArrayToString.substring(i, (1024 <= i2 ? 1024 : i2) + i));
            }
        }
        boolean accessTokenMode = updater.accessTokenMode;
        ConfigParser parser = updater.parser;
        // In access-token mode the reply is an OAuth token response, not a config, and this branch
        // always returns, so none of the config parsing below runs.
        if (accessTokenMode) {
            OauthAccessToken oauthAccessTokenParseAccessTokenResponse = parser.parseAccessTokenResponse(strByteArrayToString);
            // A reply that does not parse, or parses without an access_token, is reported as error
            // 5 with the same text an invalid user config gets.
            if (oauthAccessTokenParseAccessTokenResponse == null || oauthAccessTokenParseAccessTokenResponse.access_token == null) {
                updater.listener.onConfigUpdateError(5, "Config Update Failure: ERROR_BAD_CONFIG");
                return;
            }
            ConfigUpdateErrorHandler handler = updater.listener;
            PlatformLog.debug0(8, "CM: Got access token. Try to get config");
            CoreManager cm = handler.cm;
            // When the core manager has stopped, the token is dropped with only a log line; the
            // error handler hears nothing.
            if (!cm.running) {
                PlatformLog.debug0(2, "CM: Core not running. Drop access token.");
                return;
            }
            // Session state 10 is set before the modules stop and the fetch starts; the
            // user-config branch below reads state 10 to demand a complete client config.
            cm.setSessionState(10);
            cm.stopModules();
            PlatformLog.event("CONFIG_UPDATE ACCESS_TOKEN NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
            String str = cm.config.oauthConfig.configUrl;
            String str2 = cm.provisionInfo.deviceToken;
            String str3 = oauthAccessTokenParseAccessTokenResponse.access_token;
            // The config is fetched again from the OAuth config URL, with the device token of the
            // current provisioning info and the new access token.
            cm.qosStack.fetchWithAccessToken(str, str2, str3);
            return;
        }
        Configuration configuration = new Configuration();
        WebserviceFailureResponse.Failure failureParseConfigurationFile = parser.parseConfigurationFile(configuration, strByteArrayToString);
        // Only a successful parse is checked for its encoding, and the names are compared ignoring
        // case.
        if (failureParseConfigurationFile == null && !configuration.encoding.equalsIgnoreCase(Helpers.getSystemEncoding())) {
            PlatformLog.debug3(2, "CU: The encoding of the received config did not match what we expected. Re-decode it. ", configuration.encoding, " != ", Helpers.getSystemEncoding());
            String systemEncoding = Helpers.getSystemEncoding();
            // The system encoding is switched only for the second decode and then put back, so the
            // shared setting is unchanged afterwards; the second parse result, failure included,
            // replaces the first.
            Helpers.setSystemEncoding(configuration.encoding);
            strByteArrayToString = Helpers.byteArrayToString(bArr);
            Helpers.setSystemEncoding(systemEncoding);
            configuration = new Configuration();
            failureParseConfigurationFile = parser.parseConfigurationFile(configuration, strByteArrayToString);
        }
        // A parse failure goes to the web-service error path with its code and the details text,
        // or null when the failure has no details.
        if (failureParseConfigurationFile != null) {
            ConfigUpdateErrorHandler handler = updater.listener;
            int i3 = failureParseConfigurationFile.code;
            WebserviceFailureResponse.Details details = failureParseConfigurationFile.details;
            handler.onConfigUpdateWsError(i3, details != null ? details.value : null);
            return;
        }
        if (configuration.provisionInfo != null) {
            PlatformLog.debug0(8, "CU: Got provision config");
            Configuration.ProvisionInfo provisionInfo = configuration.provisionInfo;
            // A provisioning record counts only when it has a config URL; without one the reply
            // falls through to the validity checks below.
            if (provisionInfo.configUrl != null) {
                ConfigUpdateErrorHandler handler = updater.listener;
                PlatformLog.debug1(32, "CM: provisionConfigInd: ", provisionInfo);
                CoreManager cm = handler.cm;
                if (!cm.running) {
                    PlatformLog.debug0(2, "CM: Core not running. Drop provision config.");
                    return;
                }
                PlatformLog.event("CONFIG_UPDATE PROVISION_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
                // The new provisioning info replaces the core's before the fetch, so a later
                // access-token reply sends this record's device token.
                cm.provisionInfo = provisionInfo;
                ServiceNotifier2 notifier = cm.uiNotifier;
                // UI notices are posted to the notifier's handler only while the notifier is not
                // stopped; the fetch below runs either way.
                if (!notifier.stopped) {
                    notifier.handler.post(new GroupListNotifyTask(notifier, 5, provisionInfo));
                }
                String str5 = provisionInfo.configUrl;
                String str6 = provisionInfo.deviceToken;
                cm.qosStack.fetch(str5, str6);
                return;
            }
        }
        // A config that fails isValid but holds a valid OAuth config asks the user to sign in; a
        // valid config is applied as the user's; anything else is a bad config.
        boolean zIsValid = configuration.isValid();
        if (!zIsValid && Helpers.isValidOAuthConfig(configuration)) {
            ConfigUpdateErrorHandler handler = updater.listener;
            PlatformLog.debug0(8, "CM: oauthConfigInd");
            CoreManager cm = handler.cm;
            if (!cm.running) {
                PlatformLog.debug0(2, "CM: Core not running. Drop oauth config.");
                return;
            }
            cm.config = configuration;
            // The log filter is taken from featureKeyInts[5] of the new config, so logging follows
            // it from here on.
            PlatformLog.setFilter(configuration.featureKeyInts[5]);
            Helpers.setSystemEncoding(cm.config.encoding);
            // The session moves to state 15 and the retry count is cleared before the UI is given
            // the OAuth URL and flow type (DispatchTask kind 3).
            cm.setSessionState(15);
            cm.retryAttempts = 0;
            PlatformLog.event("CONFIG_UPDATE OAUTH_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
            ServiceNotifier2 notifier = cm.uiNotifier;
            Configuration.OauthConfig oauthConfig = configuration.oauthConfig;
            String str7 = oauthConfig.oauthUrl;
            String str8 = oauthConfig.accessUrl;
            // An access URL means the authorization code flow, otherwise the implicit token flow.
            String str9 = str8 != null && !str8.isEmpty() ? "code" : "token";
            if (!notifier.stopped) {
                Debugger.d("MO", "userAuthenticationRequired: url=" + str7);
                notifier.handler.post(new DispatchTask(notifier, str7, str9, 3));
            }
        } else {
            if (zIsValid) {
                boolean[] zArr = configuration.featureKeys;
                // When feature key 10 is on, key 9 is forced off before the config is handed on.
                if (zArr[10]) {
                    zArr[9] = false;
                }
                ConfigUpdateErrorHandler handler = updater.listener;
                PlatformLog.debug1(32, "CM: userConfigInd: ", configuration);
                CoreManager cm = handler.cm;
                if (!cm.running) {
                    PlatformLog.debug0(2, "CM: Core not running. Drop user config.");
                    return;
                }
                // While provisioning (state 10) the config needs a positive user id, a username,
                // non-negative user and global tokens, a server name and URL, and at least one
                // positive port; serverPort 0 with tlsServerPort 443 passes. Otherwise the session
                // goes to state 1, error 38 is reported and the core resets.
                if (cm.sessionState == 10 && (configuration.userId <= 0 || configuration.username == null || configuration.userToken < 0 || configuration.serverName == null || (configuration.serverPort <= 0 && configuration.tlsServerPort <= 0) || configuration.serverUrl == null || configuration.globalToken < 0)) {
                    PlatformLog.debug0(1, "CM: Invalid client config during provisioning. Bail out.");
                    cm.setSessionState(1);
                    cm.uiNotifier.reportError(38, null);
                    cm.reset();
                    return;
                }
                // Compared with the previous config: a changed list URL, or else a changed server
                // URL, clears the push manager's unkept transactions for {2}; an old list URL of
                // null skips straight to the server URL check, and no previous config skips both.
                Configuration configuration2 = cm.config;
                if (configuration2 != null) {
                    String listUrl = configuration2.listUrl;
                    if (listUrl == null || listUrl.equals(configuration.listUrl)) {
                        String serverUrl = cm.config.serverUrl;
                        if (serverUrl != null && !serverUrl.equals(configuration.serverUrl)) {
                            PlatformLog.debug0(2, "CM: URL change detected. Cleanup transaction processor queue");
                            cm.pushManager.removeUnkeptTransactions(new int[]{2});
                        }
                    } else {
                        PlatformLog.debug0(2, "CM: URL change detected. Cleanup transaction processor queue");
                        cm.pushManager.removeUnkeptTransactions(new int[]{2});
                    }
                }
                Helpers.setSystemEncoding(configuration.encoding);
                if (configuration.oauthConfig != null) {
                    PlatformLog.debug0(8, "CM: This config has an oauthConfig");
                }
                // Defaults are filled in before the config replaces cm.config and before
                // configureFeatures runs.
                cm.applyConfigDefaults(configuration);
                cm.config = configuration;
                cm.retryAttempts = 0;
                // A user's configuration logs the core in as that user (as ConfigStartTask's
                // normal start does); reset() logs it out.
                cm.loggedIn = true;
                cm.configureFeatures();
                PlatformLog.event("CONFIG_UPDATE USER_CONFIG NETWORK=%s", NetworkProbe.networkTypeName(cm.networkMonitor.getNetworkType()));
                ServiceNotifier2 notifier = cm.uiNotifier;
                Configuration configuration3 = cm.config;
                if (!notifier.stopped) {
                    Debugger.i("MO", "storeConfiguration");
                    // The config posted for storage is cm.config, which is the new configuration
                    // object set just above.
                    notifier.handler.post(new GroupListNotifyTask(notifier, 29, configuration3));
                }
                // If the certificates cannot be applied the core resets instead of starting; the
                // modules start (with true) only while the manager is still running.
                if (!cm.applyCertificates()) {
                    cm.reset();
                    return;
                } else {
                    if (cm.running) {
                        cm.startModules(true);
                        return;
                    }
                    return;
                }
            }
            // Only a config that is neither valid nor a valid OAuth config gets here, including a
            // provisioning record without a config URL.
            if (!zIsValid) {
                updater.listener.onConfigUpdateError(5, "Config Update Failure: ERROR_BAD_CONFIG");
                return;
            }
        }
    }
}
