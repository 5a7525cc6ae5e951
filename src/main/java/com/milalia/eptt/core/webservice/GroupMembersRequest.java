package com.milalia.eptt.core.webservice;

/** Adds or removes members of a group, e.g. "deleteMembersFromGroup". */
public class GroupMembersRequest extends WebserviceRequest.Request {
    public int gid;
    public int[] uids;

    public GroupMembersRequest(String method, int gid, int[] uids) {
        super(method);
        this.gid = gid;
        this.uids = uids;
    }
}
