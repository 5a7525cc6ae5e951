package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.OauthAccessToken;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;

/** Reads the config server's replies. */
public interface ConfigParser {
    /**
     * Fills {@code config} from a config reply; returns the failure when the reply is a
     * web-service failure or no configuration, null when it was read.
     */
    WebserviceFailureResponse.Failure parseConfigurationFile(Configuration config, String json);

    /** The OAuth token reply, null when it cannot be read. */
    OauthAccessToken parseAccessTokenResponse(String json);
}
