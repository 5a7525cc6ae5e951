/*
 * Builds a web-service request that carries positions under the method name "uploadLocations".
 */
package com.milalia.eptt.core.webservice;

/** Uploads positions sampled while tracking. */
public class BulkUploadRequest extends WebserviceRequest.Request {
    public com.milalia.eptt.core.common.LocationInfo[] locations;

    public BulkUploadRequest(com.milalia.eptt.core.common.LocationInfo[] locations) {
        super("uploadLocations");
        // The array is held by reference, not copied.
        this.locations = locations;
    }
}
