package com.milalia.eptt.core.webservice;

/** Looks up contacts by user id, with the lookup token (base64). */
public class GetContactInfoRequest extends WebserviceRequest.Request {
    public int[] uids;
    public String token;

    public GetContactInfoRequest(int[] uids, String token) {
        super("getContactInfo");
        this.uids = uids;
        this.token = token;
    }
}
