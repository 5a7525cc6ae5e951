package com.milalia.eptt.core.webservice;

/** Searches users, or groups when {@code groups}, by name. */
public class SearchRequest extends WebserviceRequest.Request {
    public boolean groups;
    public String query;

    public SearchRequest(boolean groups, String query) {
        super("search");
        this.groups = groups;
        this.query = query;
    }
}
