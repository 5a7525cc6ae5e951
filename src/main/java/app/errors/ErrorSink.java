package app.errors;

import com.milalia.eptt.core.common.NamedLocationInfo;

/**
 * Where the location requests report: a failure (an error code and, when there is one, the request
 * or feature it concerns), or the locations the location manager answered with.
 */
public interface ErrorSink {
    void onError(int code, String detail);

    void onLocations(NamedLocationInfo[] locations);
}
