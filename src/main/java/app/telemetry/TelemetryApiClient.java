/*
 * Client for the client-telemetry API, built on ApiClientBase. A static descriptor named
 * "ClientTelemetry.API" is created once when the class loads, and the constructor passes all its
 * arguments straight to the base class.
 */
package app.telemetry;

import android.content.Context;

import apiclient.ApiClientBase;
import apiclient.ApiClientOptions;
import apiclient.ApiClientSettings;
import app.dispatch2.TypedAdapter;

public final class TelemetryApiClient extends ApiClientBase {
   public static final TypedAdapter API;

   static {
      com.google.gson.internal.b_2 options = new com.google.gson.internal.b_2(3);
      ViewUtils handler = new ViewUtils(0);
      API = new TypedAdapter("ClientTelemetry.API", handler, options);
   }

   public TelemetryApiClient(Context context, TypedAdapter api, ApiClientOptions options, ApiClientSettings settings) {
      super(context, api, options, settings);
   }
}
