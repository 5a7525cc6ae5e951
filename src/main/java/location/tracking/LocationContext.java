/*
 * Holds the shared services and settings that the location tasks and the tracker read when they
 * build and send requests: JSON packer, nonce source, HTTP client, connection check, error sink
 * and auth token. The mutable fields are read on each run, so a change affects only later
 * requests.
 */
package location.tracking;

import com.milalia.eptt.jcommon.NetworkProbe;
import com.milalia.eptt.jcommon.RealJsonParser;

import app.data.messages.EcDsaKeyManager;
import app.errors.ErrorSink;
import events.CallContext;
import app.transaction.TransactionProcessor;
import app.ui.shape.DbOptions;
import app.wrapper2.TypedWrapper;

//
// Context for automatic location tracking and on-demand location requests
//
public final class LocationContext {

    public final DbOptions defaultErrorSink = new DbOptions(23);
    public final NetworkProbe permissionChecker;
    public final EcDsaKeyManager nonceProvider;
    public final TypedWrapper responseHandler;
    public final CallContext owner;
    public final TransactionProcessor httpClient;
    public final RealJsonParser jsonParser;

    public ErrorSink errorSink = defaultErrorSink;
    /**
     * False by default, so every on-demand request fails its first check until this is set.
     */
    public boolean locationEnabled = false;
    public boolean infoSupported = true;
    /**
     * Passed unchanged into each upload request, and null until set.
     */
    public String authToken = null;

    public LocationContext(
            CallContext owner,
            NetworkProbe permissionChecker,
            RealJsonParser jsonParser,
            EcDsaKeyManager nonceProvider,
            TransactionProcessor httpClient) {
        this.owner = owner;
        this.permissionChecker = permissionChecker;
        this.httpClient = httpClient;
        this.jsonParser = jsonParser;
        this.nonceProvider = nonceProvider;
        responseHandler = new TypedWrapper(2, this);
    }
}
