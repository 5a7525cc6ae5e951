/*
 * Binds to and unbinds from Android services for a BoundServiceConnection. bind refuses a target
 * whose package is marked stopped, logging a warning and returning false. Otherwise it calls
 * bindService with fixed flags, using the Executor overload when an executor is given. unbind
 * swallows the exceptions unbindService can throw, such as for a connection that is not bound.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import app.solterio.BoundServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import app.util4.AppContextHolder;

public final class ServiceConnectionTracker {
   public static volatile ServiceConnectionTracker instance = null;
   public static final Object lock = new Object();

   public final void unbind(Context context, BoundServiceConnection connection) {
      try {
         context.unbindService(connection);
      } catch (IllegalArgumentException e) {
         ;
      } catch (IllegalStateException e) {
         ;
      } catch (NoSuchElementException e) {
         ;
      }

   }

   public final boolean bind(Context context, String tag, Intent intent, BoundServiceConnection connection, Executor executor) {
      ComponentName component = intent.getComponent();
      // An intent with no explicit component skips the stopped-package check and goes straight to
      // bindService.
      if (component != null) {
         String packageName = component.getPackageName();
         if ("com.google.android.gms".equals(packageName)) {
            ;
         }

         try {
            // 2097152 is ApplicationInfo.FLAG_STOPPED
            if ((AppContextHolder.get(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
               Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
               return false;
            }
         } catch (PackageManager.NameNotFoundException e) {
            ;
         }
      }

      if (executor == null) {
         executor = null;
      }

      boolean bound;
      if (executor != null) {
         // This overload delivers the connection callbacks on the given executor instead of the
         // main thread.
         bound = context.bindService(intent, 4225, executor, connection);
      } else {
         bound = context.bindService(intent, connection, 4225);
      }

      return bound;
   }
}
