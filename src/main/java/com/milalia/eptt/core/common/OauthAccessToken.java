package com.milalia.eptt.core.common;

/** The OAuth token endpoint's reply (the JSON names of RFC 6749). */
public class OauthAccessToken {
    public String access_token;
    public String token_type;
    public int expires_in;
    public String refresh_token;
}
