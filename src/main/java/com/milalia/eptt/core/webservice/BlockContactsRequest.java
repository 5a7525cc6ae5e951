package com.milalia.eptt.core.webservice;

/** Blocks ("blockContacts") or unblocks ("unblockContacts") contacts. */
public class BlockContactsRequest extends WebserviceRequest.Request {
    public int[] uids;

    public BlockContactsRequest(String method, int[] uids) {
        super(method);
        this.uids = uids;
    }
}
