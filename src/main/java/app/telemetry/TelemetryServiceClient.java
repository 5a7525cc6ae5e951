/*
 * Binder client for the IClientTelemetryService interface. It supplies the interface descriptor,
 * start action string, required features and connection extras its base class asks for. In l() it
 * turns a bound IBinder into a TelemetryServiceProxy.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import dispatch.EventDispatcher;
import features.FeatureSets;
import keys.ConnectionListener;

import app.solterio.TelemetryOptions;

public final class TelemetryServiceClient extends com.google.android.gms.common.internal.a_2 {
   public final TelemetryOptions telemetryOptions;

   public TelemetryServiceClient(Context context, Looper looper, EventDispatcher dispatcher, TelemetryOptions telemetryOptions, ConnectionListener callback, ConnectionListener subscribeResultCallback) {
      super(context, looper, 270, dispatcher, callback, subscribeResultCallback);
      this.telemetryOptions = telemetryOptions;
   }

   @Override
   public final int e() {
      return 203400000;
   }

   /**
    * Returns null for a null binder. If queryLocalInterface finds a TelemetryServiceProxy, that
    * same-process implementation is reused; otherwise the remote binder is wrapped in a new proxy.
    */
   @Override
   public final IInterface l(IBinder binder) {
      TelemetryServiceProxy service;
      if (binder == null) {
         service = null;
      } else {
         // This descriptor, the proxy's and p()'s must stay identical, or the local lookup and
         // remote calls would target a different interface.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
         if (localInterface instanceof TelemetryServiceProxy) {
            service = (TelemetryServiceProxy)localInterface;
         } else {
            service = new TelemetryServiceProxy(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
         }
      }

      return service;
   }

   @Override
   public final String p() {
      return "com.google.android.gms.common.internal.service.IClientTelemetryService";
   }

   @Override
   public final String q() {
      return "com.google.android.gms.common.telemetry.service.START";
   }

   @Override
   public final boolean r() {
      return true;
   }

   @Override
   public final Feature[] m() {
      return FeatureSets.telemetryFeatures;
   }

   @Override
   public final Bundle n() {
      // Throws NullPointerException if telemetryOptions is null. The returned Bundle is always
      // empty, so no option values reach the service.
      telemetryOptions.getClass();
      return new Bundle();
   }
}
