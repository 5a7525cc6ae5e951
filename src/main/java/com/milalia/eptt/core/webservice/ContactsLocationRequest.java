/*
 * Builds a "getContactLocations" web-service request; the user id array is held by reference, not
 * copied.
 */
package com.milalia.eptt.core.webservice;

/** Fetches the positions of contacts. */
public class ContactsLocationRequest extends WebserviceRequest.Request {
    public int[] uids;

    public ContactsLocationRequest(int[] uids) {
        super("getContactLocations");
        this.uids = uids;
    }
}
