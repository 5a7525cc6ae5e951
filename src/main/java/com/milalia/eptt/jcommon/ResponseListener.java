package com.milalia.eptt.jcommon;

/**
 * Hears how a request to a web service or a socket session went: the answer's bytes, an error
 * (the request's message id, a detail code and text), or the socket failing.
 */
public interface ResponseListener {
    void onData(byte[] packet);

    void onError(int msgId, int extra, String msg);

    void onSocketError(String str);
}
