package com.milalia.eptt.jcommon;

import com.milalia.eptt.core.platform.HttpTransport;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.jcommon.socket.HttpConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import sockets.DefaultSocketProvider;
import trust.KeyStoreTrustManager;

/**
 * One HTTP(S) connection of the core: a transaction prepares it ({@link #begin}, headers, form
 * parameters or a raw body), {@link #start} runs the request on its own thread, and the outcome
 * goes to {@link #listener}: the response body ({@code onData}), or an error ({@code onError}
 * with one of the codes below and the HTTP status, if any). A form is POSTed
 * (application/x-www-form-urlencoded unless a Content-Type header says otherwise), a body as it
 * is; without either the request is a GET.
 */
public final class HttpTransaction extends com.milalia.eptt.jcommon.HttpConnection implements HttpTransport {
    /** The server answered with a status other than 200 (the status is the detail). */
    public static final int ERROR_STATUS = 1;
    /** No connection to the server, or it broke. */
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_CANCELLED = 3;
    public static final int ERROR_TIMEOUT = 4;

    public final NetworkProbe probe;

    public ResponseListener listener = null;
    public boolean cancelled = false;
    public byte[] result = null;
    public final Hashtable responseHeaders = new Hashtable();
    /** The server certificate (PEM or DER) to trust for this connection; null trusts the core's roots. */
    public InputStream certificateStream = null;
    public int attempts = 0;

    public HttpTransaction(NetworkProbe probe) {
        this.probe = probe;
    }

    /** Runs the prepared request on its own thread; false when there is nothing to run or one runs. */
    public boolean start() {
        if (url == null || activeRequest != null) {
            return false;
        }
        state = 2;
        attempts++;
        final String target = url;
        Thread t = new Thread(() -> run(target), "HttpTx");
        activeRequest = t;
        t.start();
        return true;
    }

    private void run(String target) {
        int status = 0;
        HttpConnection c = null;
        try {
            if (certificateStream != null && target.startsWith("https:")) {
                HttpsURLConnection https = (HttpsURLConnection) new URL(target).openConnection();
                https.setSSLSocketFactory(trusting(certificateStream).getSocketFactory());
                c = new DefaultSocketProvider.PlainHttpConnection(https);
            } else {
                c = NetworkProbe.socketProvider.newUrl(target).openConnection();
            }
            c.setConnectTimeout(timeout);
            c.setReadTimeout(timeout);
            c.setUseCaches(false);
            c.setDoInput(true);
            byte[] out = body;
            if (out == null && !params.isEmpty()) {
                out = formBody().getBytes("UTF-8");
                if (!requestHeaders.containsKey("Content-Type")) {
                    requestHeaders.put("Content-Type", "application/x-www-form-urlencoded");
                }
            }
            boolean post = requestMethod == 1 || (requestMethod == 0 && out != null);
            c.setRequestMethod(post ? "POST" : "GET");
            for (Enumeration e = requestHeaders.keys(); e.hasMoreElements();) {
                String k = (String) e.nextElement();
                c.setRequestProperty(k, (String) requestHeaders.get(k));
            }
            if (post) {
                c.setDoOutput(true);
                OutputStream os = c.getOutputStream();
                if (out != null) {
                    os.write(out);
                }
                os.close();
            }
            status = c.getResponseCode();
            if (cancelled) {
                finish(null, ERROR_CANCELLED, status, "cancelled");
                return;
            }
            if (status != 200) {
                finish(null, ERROR_STATUS, status, "HTTP " + status);
                return;
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0;) {
                buf.write(chunk, 0, n);
            }
            in.close();
            c.disconnect();
            finish(buf.toByteArray(), 0, status, null);
        } catch (SocketTimeoutException e) {
            finish(null, ERROR_TIMEOUT, status, e.toString());
        } catch (IOException | RuntimeException e) {
            finish(null, cancelled ? ERROR_CANCELLED : ERROR_NETWORK, status, e.toString());
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** A TLS context that trusts the one certificate the stream holds. */
    private static SSLContext trusting(InputStream certificate) throws IOException {
        try {
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            store.setCertificateEntry("server", cert);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] {new KeyStoreTrustManager(store)}, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private String formBody() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Enumeration e = params.keys(); e.hasMoreElements();) {
            String k = (String) e.nextElement();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(k, "UTF-8")).append('=').append(URLEncoder.encode((String) params.get(k), "UTF-8"));
        }
        return sb.toString();
    }

    private void finish(byte[] data, int error, int status, String text) {
        PlatformLog.debug4(8, "HTTP: done, status=", status, ", error=", error);
        result = data;
        activeRequest = null;
        state = 0;
        ResponseListener l = listener;
        if (l == null) {
            return;
        }
        if (data != null) {
            l.onData(data);
        } else {
            l.onError(error, status, text);
        }
    }
}
