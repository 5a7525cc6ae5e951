package com.milalia.eptt.jcommon;

import java.util.Hashtable;

/**
 * The request side of a core HTTP connection, as a transaction prepares it: {@link #begin} a
 * request to a URL, its headers, its form parameters or a raw {@link #body}, the method and the
 * timeout. {@link HttpTransaction} runs it.
 */
public abstract class HttpConnection {
    public String url = null;
    /** 0: POST when there is a form or body, else GET; 1 POST (the web service transactions, HttpTransaction2). */
    public int requestMethod = 0;
    public final Hashtable requestHeaders = new Hashtable();
    public final Hashtable params = new Hashtable();
    /** A raw body, sent instead of the form parameters. */
    public byte[] body = null;
    /** The thread of the request in flight; null when idle. */
    public Thread activeRequest = null;
    /** 0 idle, 1 prepared, 2 running. */
    public int state = 0;
    public int timeout = 60000;

    /** Prepares a request to url; false while a request is in flight. */
    public boolean begin(String url) {
        if (activeRequest != null) {
            return false;
        }
        this.url = url;
        params.clear();
        body = null;
        state = 1;
        return true;
    }

    public void setHeader(String key, String value) {
        requestHeaders.put(key, value);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
