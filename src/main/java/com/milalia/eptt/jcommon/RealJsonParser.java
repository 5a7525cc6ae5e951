/*
 * Reads the core's JSON with one default Gson instance and records the latest web-service failure
 * in lastError, which getLastError returns. The list-management, location and message-manager
 * reply parsers go through success(). It clears lastError, unwraps "success", and on bad input
 * sets a failure and returns null. Configuration parsing returns its failure instead of storing
 * it, and fills a Configuration the caller supplies. List parsing and request packing are passed
 * to ListParser, which reports its failures back through setFailure. Each of those entry points
 * clears lastError first, so a failure stays visible only until the next such call.
 */
package com.milalia.eptt.jcommon;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.milalia.eptt.core.common.Configuration;
import com.milalia.eptt.core.common.List;
import com.milalia.eptt.core.common.ListManagementResponse;
import com.milalia.eptt.core.common.LocationManagerResponse;
import com.milalia.eptt.core.common.MessageManagerResponse;
import com.milalia.eptt.core.common.OauthAccessToken;
import com.milalia.eptt.core.platform.ConfigParser;
import com.milalia.eptt.core.platform.PlatformLog;
import com.milalia.eptt.core.platform.WebserviceParser;
import com.milalia.eptt.core.webservice.WebserviceFailureResponse;
import com.milalia.eptt.core.webservice.WebserviceRequest;
import com.milalia.eptt.jcommon.lists.ListParser;

/**
 * The core's JSON reader and writer (Gson): configuration and provisioning replies, the
 * OAuth token, web-service requests and replies. Web-service replies come as
 * {@code {"success": {...}}} or {@code {"failure": {...}}}; a failure is kept for
 * {@link #getLastError}. Lists go through {@link ListParser}.
 */
public class RealJsonParser implements ConfigParser, WebserviceParser {

    /** Takes the failure of a parse. */
    public interface ErrorListener {
        /**
         * ListParser gets this as a reference to the private setFailure, so a failure it finds
         * lands in lastError.
         */
        void setFailure(WebserviceFailureResponse.Failure failure);
    }

    /** Reads and writes the configuration files and replies. */
    public class ConfigurationParser {
        /** The configuration in {@code json}, null when it is not one. */
        public Configuration parseConfigurationFile(String json) {
            Configuration config = new Configuration();
            // A non-null failure means no configuration, and that failure is dropped here; it does
            // not reach lastError.
            return RealJsonParser.this.parseConfigurationFile(config, json) == null ? config : null;
        }

        /** The provisioning part of a reply or file, null when there is none. */
        public Configuration.ProvisionInfo parseProvisionConfigFile(String json) {
            try {
                JsonObject o = JsonParser.parseString(json).getAsJsonObject();
                // Accepts both a wrapped {"provisionInfo": {...}} and the bare object.
                JsonElement p = o.has("provisionInfo") ? o.get("provisionInfo") : o;
                Configuration.ProvisionInfo info = gson.fromJson(p, Configuration.ProvisionInfo.class);
                // A result without configUrl counts as no provisioning.
                return info != null && info.configUrl != null ? info : null;
            } catch (RuntimeException e) {
                PlatformLog.exception(e);
                return null;
            }
        }

        public String asJsonString(Object value) {
            // Null gives null rather than the text "null" Gson would write.
            return value != null ? gson.toJson(value) : null;
        }
    }

    /**
     * No type adapter is registered, so FailureAdapter runs only through the direct calls below.
     */
    private final Gson gson = new GsonBuilder().create();
    private final ConfigurationParser configurationParser = new ConfigurationParser();
    private final ListParser listParser;
    private WebserviceFailureResponse.Failure lastError;

    public RealJsonParser() {
        listParser = new ListParser(this::setFailure);
    }

    private void setFailure(WebserviceFailureResponse.Failure failure) {
        lastError = failure;
    }

    public ConfigurationParser getConfigurationParser() {
        return configurationParser;
    }

    public ListParser getListParser() {
        return listParser;
    }

    @Override
    public WebserviceFailureResponse.Failure getLastError() {
        return lastError;
    }

    @Override
    public String packWebserviceRequest(WebserviceRequest request) {
        // Cleared first so that a failure from an earlier call is not reported for this one.
        lastError = null;
        return listParser.packWebserviceRequest(request);
    }

    /** The object under "success", or null with the failure kept. */
    private JsonElement success(String json) {
        lastError = null;
        // Each null return below leaves a failure in lastError; callers test the return and then
        // read getLastError.
        if (json == null) {
            lastError = new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
            return null;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                lastError = new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
                return null;
            }
            JsonObject o = root.getAsJsonObject();
            if (o.has("failure")) {
                // The adapter returns null when "failure" is not an object, hence the GENERIC
                // fallback.
                lastError = new FailureAdapter().deserialize(o.get("failure"), WebserviceFailureResponse.Failure.class, null);
                if (lastError == null) {
                    lastError = new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
                }
                return null;
            }
            JsonElement s = o.get("success");
            // Only a missing "success" counts as failure; a present value is returned however it
            // is shaped.
            if (s == null) {
                lastError = new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
            }
            return s;
        } catch (JsonSyntaxException | IllegalStateException e) {
            PlatformLog.exception(e);
            lastError = new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
            return null;
        }
    }

    @Override
    public List parseListResponse(String json, int listType) {
        // Cleared here so that only ListParser's own setFailure call can set a failure for this
        // parse.
        lastError = null;
        return listParser.parseListResponse(json, listType);
    }

    @Override
    public ListManagementResponse parseListManagerResponse(String json) {
        JsonElement s = success(json);
        // A null s means success() has already stored the failure.
        return s != null ? gson.fromJson(s, ListManagementResponse.class) : null;
    }

    @Override
    public LocationManagerResponse parseLocationManagerResponse(String json) {
        JsonElement s = success(json);
        return s != null ? gson.fromJson(s, LocationManagerResponse.class) : null;
    }

    @Override
    public MessageManagerResponse parseMessageManagerResponse(String json) {
        JsonElement s = success(json);
        return s != null ? gson.fromJson(s, MessageManagerResponse.class) : null;
    }

    /**
     * A config reply is the configuration object itself, possibly carrying only provisionInfo
     * or oauthConfig, or a web-service failure.
     */
    @Override
    public WebserviceFailureResponse.Failure parseConfigurationFile(Configuration config, String json) {
        // Failures in this method are returned to the caller and never stored, so lastError stays
        // null after it.
        lastError = null;
        try {
            JsonElement root = json != null ? JsonParser.parseString(json) : null;
            if (root == null || !root.isJsonObject()) {
                return new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
            }
            JsonObject o = root.getAsJsonObject();
            if (o.has("failure")) {
                WebserviceFailureResponse.Failure f = new FailureAdapter().deserialize(o.get("failure"),
                        WebserviceFailureResponse.Failure.class, null);
                return f != null ? f : new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
            }
            // A configuration wrapped in "success" and a bare one are read the same way.
            if (o.has("success") && o.get("success").isJsonObject()) {
                o = o.getAsJsonObject("success");
            }
            // Gson builds a separate object and copy then fills the caller's instance, so
            // references to config that are held elsewhere see the new values.
            Configuration read = gson.fromJson(o, Configuration.class);
            copy(read, config);
            return null;
        } catch (RuntimeException e) {
            PlatformLog.exception(e);
            return new WebserviceFailureResponse.Failure(WebserviceFailureResponse.Failure.GENERIC);
        }
    }

    /** Copies every field of {@code from} into {@code to} (the caller's instance is filled). */
    private static void copy(Configuration from, Configuration to) throws IllegalStateException {
        // getFields returns public fields only, inherited ones included. Every public instance
        // field is overwritten, even one the reply lacks, which takes the fresh object's value.
        for (java.lang.reflect.Field f : Configuration.class.getFields()) {
            if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                // The reference is copied, so arrays and nested objects end up shared between read
                // and to.
                f.set(to, f.get(from));
            } catch (IllegalAccessException e) {
                // A public final field, for one, cannot be set and ends the whole copy here.
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public OauthAccessToken parseAccessTokenResponse(String json) {
        try {
            // The token reply is read at top level, with no success wrapper, and lastError is left
            // untouched.
            return json != null ? gson.fromJson(json, OauthAccessToken.class) : null;
        } catch (RuntimeException e) {
            PlatformLog.exception(e);
            return null;
        }
    }
}
