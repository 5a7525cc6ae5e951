package com.milalia.eptt.core.webservice;

/** Marks a contact or group (when {@code group}) favourite or not. */
public class FavoriteRequest extends WebserviceRequest.Request {
    public boolean group;
    public int id;
    public boolean favorite;

    public FavoriteRequest(boolean group, int id, boolean favorite) {
        super("setFavorite");
        this.group = group;
        this.id = id;
        this.favorite = favorite;
    }
}
