package com.milalia.eptt.core.webservice;

/**
 * A web-service error reply: {@code {"failure": {"code": n, "details": ...}}}. The details are
 * either an object with a value (read into {@link Failure#details}) or plain text (read into
 * {@link Failure#detailString}); FailureAdapter reads both forms.
 */
public class WebserviceFailureResponse {

    public static class Details {
        public String value;

        public Details() {
        }

        public Details(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static class Failure {
        /** 32767: nothing usable came back. */
        public static final int GENERIC = 32767;

        public int code;
        public Details details;
        public String detailString;

        public Failure() {
        }

        public Failure(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return "Failure{code=" + code + ", details=" + (detailString != null ? detailString : details) + "}";
        }
    }

    public Failure failure;
}
