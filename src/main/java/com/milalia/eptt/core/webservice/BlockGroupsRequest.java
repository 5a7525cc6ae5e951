package com.milalia.eptt.core.webservice;

/** Blocks ("blockGroups") or unblocks ("unblockGroups") groups. */
public class BlockGroupsRequest extends WebserviceRequest.Request {
    public int[] gids;

    public BlockGroupsRequest(String method, int[] gids) {
        super(method);
        this.gids = gids;
    }
}
