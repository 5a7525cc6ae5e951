package com.milalia.eptt.core.common;

/** A position of another user, as the location web service returns it. */
public class NamedLocationInfo extends LocationInfo {
    public int userId;
    public String username;
    public String customer;
    /** The groups the user shares with the asker. */
    public int[] gids;
}
