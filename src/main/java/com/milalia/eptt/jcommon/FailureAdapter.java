/*
 * Turns a web-service failure object into a WebserviceFailureResponse.Failure. The code becomes an
 * int, or GENERIC when it is missing or not a primitive. Details become either a Details holding
 * the "value" member as text or a plain detailString. RealJsonParser calls it directly with a null
 * context, which this method never reads.
 */
package com.milalia.eptt.jcommon;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;

import java.lang.reflect.Type;

/**
 * Reads a web-service failure: {@code code}, and {@code details} either as an object
 * ({@code {"value": ...}}) or as plain text.
 */
public class FailureAdapter implements JsonDeserializer<WebserviceFailureResponse.Failure> {
    @Override
    public WebserviceFailureResponse.Failure deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Arrays, primitives and JsonNull give null, and the callers in RealJsonParser replace
        // that null with a GENERIC failure.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject o = json.getAsJsonObject();
        WebserviceFailureResponse.Failure failure = new WebserviceFailureResponse.Failure();
        JsonElement code = o.get("code");
        failure.code = code != null && code.isJsonPrimitive() ? code.getAsInt() : WebserviceFailureResponse.Failure.GENERIC;
        JsonElement details = o.get("details");
        if (details != null && details.isJsonObject()) {
            JsonElement value = details.getAsJsonObject().get("value");
            // A primitive value keeps its string form ({"value": 5} gives "5"), an object or array
            // keeps its JSON text, and a missing or JSON-null value gives a Details holding null.
            failure.details = new WebserviceFailureResponse.Details(
                    value != null && !value.isJsonNull() ? (value.isJsonPrimitive() ? value.getAsString() : value.toString()) : null);
        } else if (details != null && details.isJsonPrimitive()) {
            failure.detailString = details.getAsString();
        }
        return failure;
    }
}
