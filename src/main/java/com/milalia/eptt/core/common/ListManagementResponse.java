package com.milalia.eptt.core.common;

/** A list-management web-service reply: a page of search results (users or groups). */
public class ListManagementResponse {

    /** One result: a user (with names) or a group. */
    public static class LmEntry {
        public int id;
        public String name;
        public String first;
        public String last;
        public String customer;
    }

    public int totalResults;
    public int pageNumber;
    public LmEntry[] results;
}
