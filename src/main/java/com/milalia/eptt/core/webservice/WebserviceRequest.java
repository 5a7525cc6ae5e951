package com.milalia.eptt.core.webservice;

/**
 * A web-service call as it goes out (JSON through RealJsonParser.packWebserviceRequest):
 * {@code {"auth": {"nonce": "<hex>"}, "request": {"method": "...", ...}}}. The nonce is a fresh
 * transaction nonce, so that a reply can be tied to its request and a request cannot be replayed.
 */
public class WebserviceRequest {

    /** The request's authentication part: the transaction nonce (hex). */
    public static class Authenticator {
        public String nonce;

        public Authenticator() {
        }

        public Authenticator(String nonce) {
            this.nonce = nonce;
        }
    }

    /** What every request names: its method. */
    public static class Request {
        public String method;

        public Request() {
        }

        public Request(String method) {
            this.method = method;
        }
    }

    public Authenticator auth;
    public Request request;

    public WebserviceRequest(Request request, String nonce) {
        this.request = request;
        this.auth = new Authenticator(nonce);
    }
}
