/*
 * Declares one HTTP exchange: the request settings (method, header fields, connect and read
 * timeouts in milliseconds, input and output, caching, redirects), then connect and disconnect,
 * then the reply's status code, content length and body streams.
 */
package com.milalia.eptt.jcommon.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;

/**
 * One HTTP request/response exchange, opened by Url.openConnection.
 */
public interface HttpConnection {
    /**
     * The only setter that declares ProtocolException.
     */
    void setRequestMethod(String method) throws ProtocolException;

    void setRequestProperty(String field, String newValue);

    void setConnectTimeout(int timeoutMillis);

    void setReadTimeout(int timeoutMillis);

    void setDoInput(boolean newValue);

    void setDoOutput(boolean newValue);

    void setUseCaches(boolean newValue);

    void setDefaultUseCaches(boolean newValue);

    void setInstanceFollowRedirects(boolean newValue);

    void connect() throws IOException;

    void disconnect();

    int getResponseCode() throws IOException;

    int getContentLength();

    InputStream getInputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
