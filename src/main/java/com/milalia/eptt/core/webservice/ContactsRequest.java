package com.milalia.eptt.core.webservice;

/** Adds ("addContacts") or deletes ("deleteContacts") contacts. */
public class ContactsRequest extends WebserviceRequest.Request {
    public int[] uids;

    public ContactsRequest(String method, int[] uids) {
        super(method);
        this.uids = uids;
    }
}
