package spcc.stub;

/**
 * Stand-in for the Sonim SPCC vendor library's service wrappers that the app never requests
 * (spcc.SpccServiceManager.getSpccService types other than 3, 5, 9 and 14, which the app uses and
 * which are its own classes). On a device each wraps a part of the "spccsystemservice" binder; no
 * vendor service runs on the host, so this keeps only the service type that was asked for.
 */
public final class VendorServiceStub {
    public final int serviceType;

    public VendorServiceStub(int serviceType) {
        this.serviceType = serviceType;
    }
}
