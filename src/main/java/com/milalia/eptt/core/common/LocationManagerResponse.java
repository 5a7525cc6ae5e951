package com.milalia.eptt.core.common;

/** A location web-service reply: the positions of the users asked for. */
public class LocationManagerResponse {
    public NamedLocationInfo[] results;
}
