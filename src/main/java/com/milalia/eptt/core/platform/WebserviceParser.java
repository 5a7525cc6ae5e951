package com.milalia.eptt.core.platform;

import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.common.LocationManagerResponse;
import com.milalia.eptt.core.common.MessageManagerResponse;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.core.webservice.WebserviceRequest;

/**
 * Packs web-service requests and reads their replies. A reply that is a failure, or cannot be
 * read, gives null and leaves the failure in {@link #getLastError}.
 */
public interface WebserviceParser {
    String packWebserviceRequest(WebserviceRequest request);

    List parseListResponse(String json, int listType);

    ListManagementResponse parseListManagerResponse(String json);

    LocationManagerResponse parseLocationManagerResponse(String json);

    MessageManagerResponse parseMessageManagerResponse(String json);

    /** The failure of the last parse, null when it succeeded. */
    WebserviceFailureResponse.Failure getLastError();
}
