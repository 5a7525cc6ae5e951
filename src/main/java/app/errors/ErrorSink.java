package app.errors;

/**
 * Where the location requests report a failure: an error code and, when there is one, the
 * request or feature it concerns.
 */
public interface ErrorSink {
    void onError(int code, String detail);
}
