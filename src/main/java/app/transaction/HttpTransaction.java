/*
 * Builds one HTTP request on an HttpConnection from a transaction's base URL, query parameters,
 * headers and either form parameters or a raw body, and can sign it. execute appends URL-encoded
 * query pairs to the URL while keeping an unencoded copy for signing. It then opens the
 * connection, refuses if a request is already active, and sets headers, with form encoding as the
 * default content type. Finally it either signs the parameters and adds the signature fields, or
 * attaches the body or form fields plus the device token. The queue supplies the config, signer
 * and device token, so it must be set before execute; responses go to the listener unchanged.
 */
package app.transaction;

import crypto.CryptoException;
import app.settings.ConfigHolder;
import app.wrapper2.TypedWrapper;

import com.milalia.eptt.core.common.Helpers;
import com.milalia.eptt.core.platform.HttpTransport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.HttpConnection;
import com.milalia.eptt.jcommon.PlaybackContext;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class HttpTransaction extends Transaction {
    /**
     * Strings appended to the URL as a query; when null or empty, the URL stays as the base URL.
     */
    public final Hashtable queryParams;
    /**
     * Raw request body, used only on the unsigned path; when it is set, form parameters and the
     * device token are not added.
     */
    public byte[] postData;

    /**
     * Initialize a transaction in preparation for processing
     *
     * @param baseUrl URL of transaction
     * @param headers Custom headers
     * @param listener Transaction listener to receive status
     */
    public HttpTransaction(final String baseUrl, final Hashtable queryParams, final Hashtable formParams, final Hashtable headers, TransactionListener listener) {
        // Form parameters are kept by the base class; this constructor leaves postData null, so
        // the unsigned path sends form fields.
        super(baseUrl, formParams, listener);
        this.headers = headers;
        this.queryParams = queryParams;
    }

    /**
     * formParams are added as request parameters.
     * queryParams are appended as GET query.
     * params converted to string and signed.
     */
    @Override
    public final int execute(HttpTransport httptx) {
        StringBuilder urlbuf = new StringBuilder(this.baseUrl);
        // Append query params on URL
        boolean first = true;
        // Unencoded twin of the URL, built in the same Hashtable enumeration order (not insertion
        // order). It becomes the signed text when signing is on and there are no form parameters,
        // so the signature covers raw values: with a=b c it signs base?a=b c while the URL carries
        // a=b+c.
        StringBuilder paramForSign =  new StringBuilder(urlbuf.toString());
        if (this.queryParams != null && !this.queryParams.isEmpty()) {
            Enumeration eParams = this.queryParams.keys();
            while (eParams.hasMoreElements()) {
                String key = (String)eParams.nextElement();
                final String value = (String) this.queryParams.get(key);
                // Puts ? before the first pair and & before each later one, keeping both builders
                // in step.
                if (first) {
                    first = false;
                    urlbuf.append("?");
                    paramForSign.append("?");
                } else {
                    urlbuf.append("&");
                    paramForSign.append("&");
                }
                paramForSign.append(key); paramForSign.append("="); paramForSign.append(value);
                // Key and value get UTF-8 form encoding, so a space becomes + and an ampersand
                // becomes %26.
                key = URLEncoder(key);
                urlbuf.append(key);
                urlbuf.append("=");
                // needs escape for special char
                String escaptedValue = URLEncoder(value);
                urlbuf.append(escaptedValue);
            }
        }
        // urlbuf has URL with query param.

        PlatformLog.debug2(32, "TP", ": doTransaction: ", urlbuf.toString());
        // Every setup failure returns -1: no transport, begin refusing the URL, or a request
        // already running.
        if (httptx == null) {
            return -1;
        }
        // The transport is cast to HttpConnection here and in every later call.
        if (!((HttpConnection) httptx).begin(urlbuf.toString())) {
            return -1;
        }

        final HttpConnection transaction = ((HttpConnection) httptx);

        // This check runs after begin, so the URL has already been given to begin when this
        // returns -1.
        if (((HttpConnection) httptx).activeRequest != null) {
            PlatformLog.debug0(1, "HTTP: Already doing a transaction");
            return -1;
        }
        transaction.state = 1;
        // Only a timeout changed from the 60000 ms default is written to the connection; otherwise
        // the connection keeps its own value.
        if (this.timeoutMillis != 60000) {
            ((HttpConnection) httptx).timeout = this.timeoutMillis;
        }
        // The header name comparison is case-sensitive, so a caller's content-type would not count
        // and the default would be added as well.
        boolean hasCt = false;
        if (this.headers != null) {
            final Enumeration propsKey = this.headers.keys();
            while (propsKey.hasMoreElements()) {
                final String k = (String)propsKey.nextElement();
                final String v = (String)this.headers.get(k);
                if (k.equals("Content-Type")) {
                    hasCt = true;
                }
                ((HttpConnection) httptx).setHeader(k, v);
            }
            if (!hasCt) {
                PlatformLog.debug1(0x08, "TP", ": set default content type");
                ((HttpConnection) httptx).setHeader("Content-Type", "application/x-www-form-urlencoded");
            }
        } else {
            PlatformLog.debug1(0x08, "TP", ": set default content type");
            ((HttpConnection) httptx).setHeader("Content-Type", "application/x-www-form-urlencoded");
        }
        // The signing path reads the queue's config, signer and device token, so queue must be
        // non-null here.
        if (!this.skipSigning) {
            final ConfigHolder configHolder = queue.configHolder;
            final boolean signingEnabled;
            // Both branches read the same flag, so kind does not change the result.
            switch (configHolder.kind) {
                case 1:
                    signingEnabled = configHolder.owner.config.signingEnabled;
                    break;
                default:
                    signingEnabled = configHolder.owner.config.signingEnabled;
                    break;
            }
            if (signingEnabled) {
                // Output buffers for the native signer, sized 4 and 48 to match the lengths passed
                // to it.
                byte[] nonce = new byte[4];
                byte[] signature = new byte[48];

                // Compute signature on Transaction

                // Construct string from all parameters.
                StringBuilder paramForSignBB = new StringBuilder();
                // Form pairs are joined as key=value with no separators and also added to the
                // request. For example, a=1 and b=2 sign as a=1b=2, in enumeration order. Without
                // form pairs, the unencoded URL text is signed instead.
                if (this.formParams != null && !this.formParams.isEmpty()) {
                    final Enumeration eParams = this.formParams.keys();
                    while (eParams.hasMoreElements()) {
                        final String key = (String)eParams.nextElement();
                        final String value = (String) this.formParams.get(key);
                        paramForSignBB.append(key); paramForSignBB.append("="); paramForSignBB.append(value);
                        ((HttpConnection) httptx).addParam(key, value);
                    }
                } else {
                    ///-- get parameters from URL and sign.
                    paramForSignBB = new StringBuilder(paramForSign.toString());
                }
                PlatformLog.debug2(0x20, "TP", ": sign body: ", paramForSignBB.toString());
                try {
                    final PlaybackContext signer = queue.crypto;
                    final String signBody = paramForSignBB.toString();
                    // The signed text is converted to bytes with the iso-latin-1 charset name
                    // before it is passed with its length to the signer.
                    final byte[] bodyBytes = Helpers.stringToByteArray(signBody, "iso-latin-1");
                    // A false result from the native call is turned into CryptoException, so one
                    // catch returns -4.
                    if (!signer.nativeLib.signListManagementTransaction(bodyBytes, bodyBytes.length, nonce, 4, signature, 48)) {
                        throw new CryptoException("JNI Failure");
                    }
                } catch (CryptoException e) {
                    PlatformLog.debug1(1, "TP", ": Could not sign transaction");
                    return -4;
                }
                ((HttpConnection) httptx).addParam("AUTH", "VP");
                ((HttpConnection) httptx).addParam("Nonce", Helpers.toHexString(nonce));
                ((HttpConnection) httptx).addParam("HMAC", Helpers.toHexString(signature));
                ((HttpConnection) httptx).addParam("DeviceToken", queue.deviceToken);
                // The signed path returns here, so postData is never attached to a signed request.
                return 0;
            }
        }
        if (this.postData != null) {
            PlatformLog.debug2(32, "TP", ": Doing postData method: ", this.postData);
            if (transaction.activeRequest == null) {
                transaction.body = this.postData;
            }
        } else {
            // With no body, form fields are added unsigned, then the device token when the queue
            // has one.
            if (this.formParams != null && !this.formParams.isEmpty()) {
                final Enumeration eParams = this.formParams.keys();
                while (eParams.hasMoreElements()) {
                    final String key = (String)eParams.nextElement();
                    ((HttpConnection) httptx).addParam(key, (String)this.formParams.get(key));
                }
            }
            final String deviceToken = queue.deviceToken;
            if (deviceToken != null) {
                ((HttpConnection) httptx).addParam("DeviceToken", deviceToken);
            }
        }
        return 0;
    }

    /**
     * UTF-8 is always available in Java, so the catch leaves null only in theory; a null argument
     * makes encode throw.
     */
    private String URLEncoder(String s) {
        String escaptedValue = null;
        try {
            escaptedValue = java.net.URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return escaptedValue;
    }

    /**
     * Constructor for a raw-body request: no form parameters and no headers, so execute falls back
     * to the form content type. The call handler serves as the listener.
     */
    public HttpTransaction(final String baseUrl, Hashtable queryParams, byte[] postData, TypedWrapper callHandler) {
        super(baseUrl, null, callHandler);
        this.queryParams = queryParams;
        this.postData = postData;
    }

    @Override
    public final void handleResponse(byte[] response) {
        // The response bytes are passed to the listener as they are.
        listener.onResponse(this, response);
    }
}
