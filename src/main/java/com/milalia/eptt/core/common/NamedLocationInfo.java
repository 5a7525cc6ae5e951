package com.milalia.eptt.core.common;

/** A position of another user, as the location web service returns it. */
public class NamedLocationInfo extends LocationInfo {
    public int userId;
    public String username;
}
