package configupdate;

import app.callmanager.ConfigUpdateErrorHandler;
import app.data.messages.EcDsaKeyManager;
import app.solterio.ConfigUpdateListener;
import app.transaction.HttpTransaction;
import app.transaction.Transaction;
import app.transaction.TransactionProcessor;
import com.milalia.eptt.core.platform.ConfigParser;
import com.milalia.eptt.core.platform.PlatformLog;
import java.util.Hashtable;

/**
 * Fetches the user configuration from the provisioning server: a form POST with the device's
 * token (and, for an OAuth configuration, the access token) to the configuration URL, on the core's
 * own HTTP transaction processor. The reply goes to {@link #callback}, which parses it with
 * {@link #parser} and applies it to the core; failures go to {@link #listener}.
 * {@link #accessTokenMode} is set while the request in transit is an OAuth token request (its
 * reply carries an access token, not a configuration).
 */
public final class ConfigUpdater {
    public final EcDsaKeyManager keyStore;
    public final ConfigParser parser;
    public final TransactionProcessor httpClient;
    public final ConfigUpdateListener callback;

    public ConfigUpdateErrorHandler listener = null;
    public boolean accessTokenMode = false;

    public ConfigUpdater(EcDsaKeyManager keyStore, ConfigParser parser, TransactionProcessor httpClient) {
        this.keyStore = keyStore;
        this.parser = parser;
        this.httpClient = httpClient;
        this.callback = new ConfigUpdateListener(this);
    }

    /** Fetches the configuration of the device with the given token. */
    public void fetch(String url, String deviceToken) {
        send(url, deviceToken, null, "fetch");
    }

    /** Fetches the configuration of an OAuth user, with the access token the login gave. */
    public void fetchWithAccessToken(String url, String deviceToken, String accessToken) {
        send(url, deviceToken, accessToken, "fetchWithAccessToken");
    }

    /**
     * Fetches the configuration again: the server asked for it (serverRequested) or the core's
     * connection needs a newer one (certificates).
     */
    public void refetchConfig(String url, String deviceToken, boolean serverRequested) {
        send(url, deviceToken, null, serverRequested ? "configUpdate" : "refetch");
    }

    private void send(String url, String deviceToken, String accessToken, String why) {
        PlatformLog.debug2(32, "CU: " + why + ": url=", url);
        accessTokenMode = false;
        Hashtable<String, String> body = new Hashtable<>(2);
        if (deviceToken != null) {
            body.put("DeviceToken", deviceToken);
        }
        Hashtable<String, String> headers = new Hashtable<>(2);
        headers.put("ACCEPT", "application/json");
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken);
        }
        Transaction transaction = new HttpTransaction(url, null, body, headers, callback);
        httpClient.addTransaction(transaction);
    }
}
